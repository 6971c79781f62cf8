/*
 * Models a circular cutout around a view. The screen rectangle is fixed at construction, the
 * centre is shifted by anchorPoint, and the radius is set by update from half the width plus the
 * left inset. Arrow points are placed relative to that circle. The side checks compare the centre
 * with the inherited bounds rather than the anchor rectangle.
 */
package jp.co.solnevan.rikunabinext.presentation.view.manual.clipping

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.manual.arrow.ArrowPoint

class CircleClippingInfo(
    context: Context,
    view: View,
    anchorView: View,
) : ClippingInfo(context, view, anchorView) {
    val bounds3: RectF
    var radius = 0f

    init {
        // view の画面上の位置を外周の境界として設定します
        val location = IntArray(2)
        // Taken once. If the view has not been laid out yet, the position and size are 0, and so
        // are the centre and the radius that depend on them.
        view.getLocationOnScreen(location)
        bounds3 = RectF(
            location[0].toFloat(),
            location[1].toFloat(),
            location[0].toFloat() + view.width,
            location[1].toFloat() + view.height
        )
        val padding = context.resources.getDimensionPixelSize(R.dimen.manual_default_clipping_padding).toFloat()
        setUniformInset(padding)
    }

    override fun setInsets(left: Float?, top: Float?, right: Float?, bottom: Float?) {
        // All sides use the left value, which keeps the inset uniform. update reads only
        // clipRect.left.
        super.setInsets(left, left, left, left)
    }

    override fun calculateArrowPoint(
        arrowPoint: ArrowPoint,
        anchorRect: RectF?,
        margin: RectF
    ): PointF {
        val clippingInfo = this
        val center: PointF = getCenter()
        // Unlike the side offsets elsewhere, LEFT moves inward by margin.right and RIGHT moves
        // inward by margin.left, so those points sit just inside the circle edge. TOP and BOTTOM
        // sit outside it, with isClipEnabled choosing the x shift.
        return when (arrowPoint) {
            ArrowPoint.LEFT ->
                PointF(
                    center.x - radius + margin.right,
                    if (clippingInfo.isInverted) center.y + margin.bottom else center.y - margin.top
                )
            ArrowPoint.TOP ->
                PointF(
                    if (clippingInfo.isClipEnabled) center.x + margin.left else center.x - margin.right,
                    center.y - radius - margin.bottom
                )
            ArrowPoint.RIGHT ->
                PointF(
                    center.x + radius - margin.left,
                    if (clippingInfo.isInverted) center.y + margin.bottom else center.y - margin.top
                )
            ArrowPoint.BOTTOM ->
                PointF(
                    if (clippingInfo.isClipEnabled) center.x + margin.left else center.x - margin.right,
                    center.y + radius + margin.top
                )
            // With centre (60,316), radius 52 and margins 8, clipping enabled and not inverted
            // give (120,308). Inverted gives (68,376).
            ArrowPoint.BOTTOM_LEFT, ArrowPoint.UNDEFINED ->
                PointF(
                    if (clippingInfo.isInverted)
                        if (clippingInfo.isClipEnabled) center.x + margin.left else center.x - margin.right
                    else
                        if (clippingInfo.isClipEnabled) center.x + radius + margin.left else center.x - radius + margin.right,
                    if (clippingInfo.isInverted) center.y + radius + margin.top else center.y - margin.bottom
                )
        }
    }

    /**
     * Reads the inherited bounds, not anchorRect. A tie counts as left.
     */
    override fun contains(anchorRect: RectF): Boolean {
        // 丸の中心が bounds の中心より左側にあるか
        return getCenter().x <= bounds.centerX()
    }

    override fun intersects(anchorRect: RectF): Boolean {
        // 丸の中心が bounds の中心より上側にあるか
        return getCenter().y <= bounds.centerY()
    }
    /**
     * クリッピング領域情報を更新する
     */
    override fun update() {
        // For example, width 80 and inset 12 give radius 52.
        radius = view.width / 2f + clipRect.left
    }
    fun getCenter() = PointF(
        bounds3.centerX() + anchorPoint.x,
        bounds3.centerY() + anchorPoint.y,
    )
}
