/*
 * Shows a full-screen dialog holding a downloaded image, a register button and a close button.
 * onCreate reads the Arguments, which onCreateView needs to choose the close icon. The root view
 * starts invisible; on its first global layout the image is loaded at the root's width with its
 * bottom corners rounded, and the view is shown once loading ends either way. Each resume stamps a
 * show time in the "home" preferences and logs a view event, and any click logs where it applies
 * and dismisses the dialog.
 */
package jp.co.solnevan.rikunabinext.fragment.home.alert

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.GalvaNixWebViewActivity
import jp.co.solnevan.rikunabinext.data.entity.sp.AldeRaRecentEntity
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.DateLongPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.IntPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.LongLambdaDefaultPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.LongListPreferenceAccessor
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.UiUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

import org.parceler.Parcel

/**
 * なびてき登録ダイアログ
 */
class GalvaNixDialogFragment : DialogFragment(), View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set in onCreate and read by onCreateView and onGlobalLayout, which the fragment lifecycle
     * runs later; other classes can read it but not replace it.
     */
    lateinit var fragmentArguments: Arguments
        private set

    /**
     * Held from onAttach; while it is null, onResume does nothing and onClick skips logging.
     */
    private var context: Context? = null

    // 画像
    private var imageView: ImageView? = null
    /**
     * Kept so onGlobalLayout can read its width and change its visibility after inflation.
     */
    private var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentArguments = AbTestUtil.SearchResultHopeRegister.getFragmentArguments(arguments, Arguments())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
                .also {
                    // A window feature has to be requested before content is set, so it is done as
                    // soon as the dialog exists.
                    it.window?.requestFeature(Window.FEATURE_NO_TITLE)
                }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs once the dialog exists so its window can fill the screen with a transparent
        // background and status bar, letting the layout draw behind the system bars.
        dialog?.window?.apply {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            setBackgroundDrawableResource(android.R.color.transparent)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@GalvaNixDialogFragment.getContext()!!, android.R.color.transparent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.dialog_navi_teki, container, false)
        rootView?.apply {
            // A tap on the root itself also reaches onClick, which then only dismisses.
            setOnClickListener(SingleTapDispatchListenerImpl(this@GalvaNixDialogFragment))
            viewTreeObserver.addOnGlobalLayoutListener(this@GalvaNixDialogFragment)
            // Hidden until the image load finishes so a half-drawn dialog never shows;
            // onGlobalLayout's callback makes it visible.
            visibility = View.INVISIBLE
            imageView = findViewById(R.id.dialog_navi_teki_image)
            findViewById<View>(R.id.dialog_navi_teki_button)
                    .setOnClickListener(SingleTapDispatchListenerImpl(this@GalvaNixDialogFragment))
            findViewById<ImageView>(R.id.dialog_navi_teki_close).apply {
                // Only COLOR_GRAY gets the gray close icon; UNDEFINED and COLOR_WHITE both get the
                // other drawable.
                when (fragmentArguments.closeButtonStyle) {
                    CloseButtonStyle.COLOR_GRAY -> {
                        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_button_close))
                    }
                    else -> {
                        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_btn_noren_close))
                    }
                }
                setOnClickListener(SingleTapDispatchListenerImpl(this@GalvaNixDialogFragment))
            }
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        context?.run {
            getSharedPreferences("home", Context.MODE_PRIVATE).apply {
                GsonPreferenceAccessor(PreferenceKey.Home.AldeRaRecentEntity, this, AldeRaRecentEntity())
                BooleanPreferenceAccessor(PreferenceKey.Home.AlreadySchedulePushDialogShown, this, false)
                BooleanPreferenceAccessor(PreferenceKey.Home.SchedulePromotion, this, false)
                BooleanPreferenceAccessor(PreferenceKey.Home.QuarovexTabManual, this, false)
                BooleanPreferenceAccessor(PreferenceKey.Home.GalvaNixTarget, this, false)
                LongLambdaDefaultPreferenceAccessor(PreferenceKey.Home.GalvaNixRecentTime, this) { 0L }
                IntPreferenceAccessor(PreferenceKey.Home.GalvaNixShowCounts, this, 0)
                // Stamps the show time under GalvaNixDialog on every resume. The time comes from
                // AbTestUtil.SearchResultHopeRegister.getNow().
                DateLongPreferenceAccessor(PreferenceKey.Home.GalvaNixDialog, this, 0)
                        .setDate(AbTestUtil.SearchResultHopeRegister.getNow())
                DateLongPreferenceAccessor(PreferenceKey.Home.HomeListDialog, this, 0)
                BooleanPreferenceAccessor(PreferenceKey.Home.MediationTutorialDialog, this, false)
                BooleanPreferenceAccessor(PreferenceKey.Home.IgnoreOtherOverlay, this, false)
                BooleanPreferenceAccessor(PreferenceKey.Home.UcDialogShown, this, false)
                LongListPreferenceAccessor(PreferenceKey.Home.UcDialogLastDates, this)
                DateLongPreferenceAccessor(PreferenceKey.Home.PrpDialogLastDate, this, 0)
            }
            // Logged on every resume, so coming back to the dialog counts as another view.
            SCLog.i(context, SCEvents.NAVI_TEKI_DIALOG.galvaNixDialogViewAction)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onClick(v: View?) {
        v?.apply {
            when (id) {
                // なびてきに登録する
                R.id.dialog_navi_teki_button -> {
                    this@GalvaNixDialogFragment.context?.also {
                        SCLog.i(it, SCEvents.NAVI_TEKI_DIALOG.galvaNixDialogToRegisterAction)
                    }
                    // Opens the register page in the web view activity; the dialog is then
                    // dismissed below.
                    GalvaNixWebViewActivity.start(activity, WebApiConstants.URLS.NAVI_TEKI_URL)
                }
                // 閉じる
                R.id.dialog_navi_teki_close -> {
                    this@GalvaNixDialogFragment.context?.also { SCLog.i(it, SCEvents.NAVI_TEKI_DIALOG.galvaNixDialogCloseAction) }
                }
            }
            // Reached for every clicked view, so each tap ends the dialog; allowing state loss
            // keeps a dismiss after onSaveInstanceState from throwing.
            dismissAllowingStateLoss()
        }
    }

    override fun onGlobalLayout() {
        // The URL is IMAGE_BASE_URL, a slash, then the file name; with default Arguments it ends
        // in /nabiteki_dialog.png.
        val url = WebApiConstants.URLS.IMAGE_BASE_URL + "/" + (fragmentArguments?.imageFileName ?: "nabiteki_dialog.png")
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.attached_image_dialog_corner_radius)
        Picasso.with(rootView!!.context)
                .load(url)
                .placeholder(R.drawable.dialog_navi_teki_default)
                .resize(rootView!!.width, 0)
                .transform(object : Transformation {
                    override fun transform(source: Bitmap?): Bitmap {
                        // If no bitmap is supplied, a bundled drawable is clipped in its place.
                        val src = source ?: BitmapFactory.decodeResource(resources, R.drawable.tutorial_history)
                        val bitmapWidth = src.width.toFloat()
                        val bitmapHeight = src.height.toFloat()

                        // 画像全体
                        val rectF = RectF(0f, 0f, bitmapWidth, bitmapHeight)
                        // 角丸に外接する四角
                        val rect = RectF(0f, 0f, cornerRadius.toFloat(), cornerRadius.toFloat())
                        // The corner rect is a cornerRadius-sized square, for example 16 x 16 for
                        // a 16 px radius, and only the bottom positions get rounded.
                        val result = MastersUtil.clipBitmapWithCorners(src, rectF, rect, UiUtil.Position.getBottomPositions())
                        // Picasso expects the source to be recycled when a different bitmap is
                        // returned; if the clip returns the same bitmap it must stay alive.
                        if (source != result) {
                            source?.recycle()
                        }
                        return result
                    }

                    override fun key(): String {
                        // Becomes part of Picasso's cache key together with the request's URL and
                        // size.
                        return "GalvaNixDialogImage"
                    }
                })
                .noFade()
                .into(imageView, object : Callback {
                    override fun onSuccess() {
                        // Both outcomes show the dialog, so a failed download still leaves the
                        // placeholder visible with the buttons.
                        rootView!!.visibility = View.VISIBLE
                    }

                    override fun onError() {
                        rootView!!.visibility = View.VISIBLE
                    }
                })
        // Removed after the first layout so the image is requested once, although later layouts
        // would otherwise call this again.
        rootView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    companion object {
        /**
         * Marked for Parceler so the Parcelable wrapper in this package can carry it.
         */
        @Parcel
        data class Arguments(
                val imageFileName: String = "nabiteki_dialog.png",
                val closeButtonStyle: CloseButtonStyle = CloseButtonStyle.UNDEFINED
        ) : ArgumentsUtil.FragmentArgumentsInterface

        /** 閉じるボタンのデザインタイプ */
        enum class CloseButtonStyle(val colorName: String) {
            /**
             * UNDEFINED is the Arguments default and draws the same close icon as COLOR_WHITE.
             */
            UNDEFINED(""),
            COLOR_WHITE("white"),
            COLOR_GRAY("gray");

            companion object
        }
    }
}
