/*
 * Shows the apply-welcome manual overlay only once its image is ready. show() starts a Glide load
 * of a raw resource into manual_detail_apply_welcome_image, and the success listener calls the
 * parent show(). The loadingImage flag is shared by show(), dismiss() and the listener, and it
 * stops a second load while one is running. dismiss() clears the Glide request and the flag before
 * the parent dismiss(), so a later show() starts a fresh load.
 */
package jp.co.solnevan.rikunabinext.presentation.view.manual

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.annotation.IdRes

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.manual.background.ApplyWelcomeShortMessageBackgroundDrawer
import jp.co.solnevan.rikunabinext.presentation.view.manual.background.BackgroundDrawer
import jp.co.solnevan.rikunabinext.presentation.view.manual.clipping.ApplyWelcomeShortMessageClippingInfo
import jp.co.solnevan.rikunabinext.presentation.view.manual.clipping.ClippingInfo

/**
 * The lint check for the standard View constructors is suppressed because the class takes an
 * Activity and an anchor view and is built from code.
 */
@SuppressLint("ViewConstructor")
class ApplyWelcomeShortMessageManualLayout(
        activity: Activity,
        anchorView: View,
        layoutRes: Int,
        @IdRes anchorViewId: Int = R.id.manual_detail_apply_welcome_anchor
) : ManualLayout(activity, anchorView, layoutRes, anchorViewId) {

    /**
     * True from the start of a load until it succeeds, fails or is dismissed; while true, show()
     * returns at once.
     */
    private var loadingImage = false

    override fun dismiss() {
        // 非表示前にイメージをクリア
        Glide.with(context).clear(findViewById<View>(R.id.manual_detail_apply_welcome_image))
        // Reset so that the next show() is not blocked by a load that clear() has just cancelled.
        loadingImage = false
        super.dismiss()
    }

    /**
     * The cast holds only because createClippingInfo returns ApplyWelcomeShortMessageClippingInfo;
     * changing one factory without the other fails with ClassCastException.
     */
    override fun createBackgroundDrawer(context: Context, clippingInfo: ClippingInfo): BackgroundDrawer<*> =
            ApplyWelcomeShortMessageBackgroundDrawer(context, clippingInfo as ApplyWelcomeShortMessageClippingInfo)

    override fun createClippingInfo(context: Context, anchorView: View, decorView: View): ClippingInfo =
            ApplyWelcomeShortMessageClippingInfo(context, anchorView, decorView)

    override fun show() {
        // 既に読み込みが開始されているなら抜ける
        if (loadingImage) {
            return
        }

        loadingImage = true

        Glide
                .with(context)
                .load(R.raw.ndetail_message_image)
                .addListener(
                        object : RequestListener<Drawable> {
                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                // The overlay becomes visible only here, so if the image never
                                // loads it stays hidden.
                                super@ApplyWelcomeShortMessageManualLayout.show()
                                loadingImage = false
                                // Returning false lets Glide go on and put the drawable into the
                                // ImageView.
                                return false
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                // Clearing the flag on failure lets a later show() try the load
                                // again.
                                loadingImage = false
                                return false
                            }
                        }
                )
                .into(findViewById<ImageView>(R.id.manual_detail_apply_welcome_image))
    }
}
