/*
 * Draws the guide with a rounded-rectangle cutout around the anchor view, pairing
 * RoundRectClippingInfo with RoundRectBackgroundDrawer. The corner radius can be changed
 * afterwards through setClippingRound. Both resource ids must be passed in, because neither has a
 * default.
 */
package jp.co.solnevan.rikunabinext.presentation.view.manual

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

import jp.co.solnevan.rikunabinext.presentation.view.manual.background.BackgroundDrawer
import jp.co.solnevan.rikunabinext.presentation.view.manual.background.RoundRectBackgroundDrawer
import jp.co.solnevan.rikunabinext.presentation.view.manual.clipping.ClippingInfo
import jp.co.solnevan.rikunabinext.presentation.view.manual.clipping.RoundRectClippingInfo

/**
 * 希望設定への誘導画面
 */
class HopeSettingButtonManualLayout(
    activity: Activity,
    anchorView: View,
    @LayoutRes layoutRes: Int,
    @IdRes anchorViewId: Int
) : ManualLayout(activity, anchorView, layoutRes, anchorViewId) {

    /**
     * The cast holds only because createClippingInfo below returns RoundRectClippingInfo; changing
     * one without the other fails with ClassCastException.
     */
    override fun createBackgroundDrawer(context: Context, clippingInfo: ClippingInfo): BackgroundDrawer<*> =
        RoundRectBackgroundDrawer(context, clippingInfo as RoundRectClippingInfo)

    override fun createClippingInfo(context: Context, anchorView: View, decorView: View): ClippingInfo =
        RoundRectClippingInfo(context, anchorView, decorView)

    /**
     * くりぬき領域の角丸半径を設定する
     * @param radius 角丸半径
     */
    fun setClippingRound(radius: Float) {
        (clippingInfo as RoundRectClippingInfo).setCornerRadius(radius, radius)
    }

}
