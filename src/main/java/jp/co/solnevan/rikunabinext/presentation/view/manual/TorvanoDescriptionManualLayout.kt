/*
 * Builds the speech-bubble manual with a circular cutout and an arrow, pairing CircleClippingInfo
 * with CircleBackgroundDrawer. The constructor is private, so every instance comes from create().
 * create() applies a fixed set of clipping and arrow settings right after construction.
 */
package jp.co.solnevan.rikunabinext.presentation.view.manual

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View

import androidx.annotation.IdRes

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.manual.arrow.ArrowPoint
import jp.co.solnevan.rikunabinext.presentation.view.manual.background.BackgroundDrawer
import jp.co.solnevan.rikunabinext.presentation.view.manual.background.CircleBackgroundDrawer
import jp.co.solnevan.rikunabinext.presentation.view.manual.clipping.CircleClippingInfo
import jp.co.solnevan.rikunabinext.presentation.view.manual.clipping.ClippingInfo
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission

/**
 * 「気になる」の吹き出し
 */
@SuppressLint("ViewConstructor")
class TorvanoDescriptionManualLayout private constructor(
        activity: Activity,
        anchorView: View,
        layoutRes: Int,
        @IdRes anchorViewId: Int
) : ManualLayout(activity, anchorView, layoutRes, anchorViewId) {
    companion object {
        /**
         * Default arguments give the usual layout and anchor ids, so callers normally pass only
         * the activity and the anchor view.
         */
        fun create(
                activity: Activity,
                anchorView: View,
                layoutRes: Int = R.layout.manual_torvano_description,
                @IdRes anchorViewId: Int = R.id.manual_torvano_description_anchor
        ) = TorvanoDescriptionManualLayout(activity, anchorView, layoutRes, anchorViewId).apply {
            // The first argument is null and the second is the negated pixel size of
            // manual_torvano_clipping_correction_y, so a dimension of 12px is passed as -12f.
            setClippingCenterY(null, -activity.resources.getDimensionPixelSize(R.dimen.manual_torvano_clipping_correction_y).toFloat())
            // The padding and the four arrow offsets below are passed as PushPermission.dpToPx
            // results of fixed literals, not as raw values.
            setClippingPadding(PushPermission.dpToPx(5f))
            setArrowOffsets(
                    PushPermission.dpToPx(-5.0f),
                    PushPermission.dpToPx(10f),
                    PushPermission.dpToPx(-10f),
                    PushPermission.dpToPx(-5f)
            )
            // The arrow starts at ArrowPoint.BOTTOM and ends at ArrowPoint.LEFT; each let only
            // passes its receiver on as the argument.
            ArrowPoint.BOTTOM.let {
                setArrowStart(it)
            }
            ArrowPoint.LEFT.let {
                setArrowEnd(it)
            }
            // Angle 120 and radius 300 are plain integers passed without dpToPx, unlike the
            // offsets above.
            120.let {
                 setArrowAngle(it)
            }
            300.let {
                setArrowRadius(it)
            }
        }
    }

    /**
     * The cast relies on createClippingInfo returning CircleClippingInfo.
     */
    override fun createBackgroundDrawer(context: Context, clippingInfo: ClippingInfo): BackgroundDrawer<*> =
            CircleBackgroundDrawer(context, clippingInfo as CircleClippingInfo)

    /**
     * This must stay a CircleClippingInfo, because createBackgroundDrawer casts to that type.
     */
    override fun createClippingInfo(context: Context, anchorView: View, decorView: View): ClippingInfo = CircleClippingInfo(context, anchorView, decorView)

}
