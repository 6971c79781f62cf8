/*
 * Shows the home manual overlay with a rounded-rectangle cutout and reports screen taps to an
 * optional listener. Before the parent show(), show() adds a full-size clickable FrameLayout with
 * id touchSnatcher to the activity's decor view, unless one is already there. dismiss() removes
 * that view before the parent dismiss(). Because both methods look the view up by id, repeated
 * show() calls add at most one such view.
 */
package jp.co.solnevan.rikunabinext.presentation.view.manual

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.IdRes

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.listener.SimpleTouchListener
import jp.co.solnevan.rikunabinext.presentation.view.manual.background.BackgroundDrawer
import jp.co.solnevan.rikunabinext.presentation.view.manual.background.RoundRectBackgroundDrawer
import jp.co.solnevan.rikunabinext.presentation.view.manual.clipping.ClippingInfo
import jp.co.solnevan.rikunabinext.presentation.view.manual.clipping.RoundRectClippingInfo

@SuppressLint("ViewConstructor")
class HomeQuarovexManualLayout(
    val activity: Activity,
    anchorView: View,
    layoutRes: Int = R.layout.manual_home_quarovex,
    @IdRes anchorViewId: Int = R.id.manual_home_quarovex_anchor
) : ManualLayout(activity, anchorView, layoutRes, anchorViewId) {

    /**
     * Called on each tap on the touchSnatcher view; when it is null, taps are still taken by that
     * view but nothing happens. setOnClickClippingViewListener sets this same field.
     */
    var clickListener: OnClickClippingViewListener? = null

    override fun dismiss() {
        val window = activity.window
        val root = window.decorView as ViewGroup
        // If no touchSnatcher view is present, as when show() was never called, nothing is
        // removed.
        root.findViewById<View>(R.id.touchSnatcher)?.let {
            root.removeView(it)
        }
        super.dismiss()
    }

    override fun createBackgroundDrawer(context: Context, clippingInfo: ClippingInfo): BackgroundDrawer<*> =
        RoundRectBackgroundDrawer(context, clippingInfo as RoundRectClippingInfo)

    override fun createClippingInfo(context: Context, anchorView: View, decorView: View): ClippingInfo =
        RoundRectClippingInfo(context, anchorView, decorView)

    override fun show() {
        val root = activity.window.decorView as ViewGroup
        if (root.findViewById<View>(R.id.touchSnatcher) == null) {
            val touchSnatcher = FrameLayout(context).apply {
                id = R.id.touchSnatcher
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Because the view is clickable and covers the whole decor view, it keeps touches
                // from reaching the views beneath it.
                isClickable = true
                isFocusable = true
                setOnTouchListener(object : SimpleTouchListener() {
                    override fun onTap(view: View): Boolean {
                        clickListener?.onClick()
                        return true
                    }
                })
            }
            root.addView(touchSnatcher)
        }

        super.show()
    }

    /**
     * Uses one radius for both corner axes, so 8f becomes setCornerRadius(8f, 8f). The cast holds
     * because createClippingInfo returns RoundRectClippingInfo.
     */
    fun setClippingRound(radius: Float) {
        (clippingInfo as RoundRectClippingInfo).setCornerRadius(radius, radius)
    }

    fun setOnClickClippingViewListener(listener: OnClickClippingViewListener) {
        clickListener = listener
    }

    interface OnClickClippingViewListener {
        fun onClick()
    }
}
