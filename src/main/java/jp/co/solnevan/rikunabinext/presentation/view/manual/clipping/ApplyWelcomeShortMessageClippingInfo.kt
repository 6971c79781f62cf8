/*
 * Describes a circular highlight for the manual overlay. The view's screen rectangle is captured
 * once at construction. The centre is that rectangle's centre shifted by anchorPoint, and update
 * derives the radius from half the view width plus the left inset. calculateArrowPoint places an
 * arrow end around the circle. contains and intersects report whether the centre is left of, or
 * above, the anchor rectangle's centre. Call update before reading radius, since it stays 0 until
 * then.
 */
package jp.co.solnevan.rikunabinext.presentation.view.manual.clipping

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.manual.arrow.ArrowPoint

/**
 * ApplyWelcomeShortメッセージクリッピング領域の情報クラス
 */
class ApplyWelcomeShortMessageClippingInfo(
    context: Context,
    view: View,
    anchorView: View,
) : ClippingInfo(context, view, anchorView) {

    val bounds2: RectF
    var radius = 0f

    init {
        // view の画面上の位置を外周の境界として設定します
        val location = IntArray(2)
        // This class never reassigns bounds2, so later layout moves are not reflected. If the view
        // is not laid out yet, its width and height are 0.
        view.getLocationOnScreen(location)
        bounds2 = RectF(
            location[0].toFloat(),
            location[1].toFloat(),
            location[0].toFloat() + view.width,
            location[1].toFloat() + view.height,
        )

        // The dimension is rounded to whole pixels before it is used as a uniform inset.
        val padding = context.resources.getDimensionPixelSize(R.dimen.manual_default_clipping_padding).toFloat()
        setUniformInset(padding)
    }

    override fun setInsets(left: Float?, top: Float?, right: Float?, bottom: Float?) {
        // Every side receives the left value, which keeps the inset even around the circle. update
        // reads only clipRect.left.
        super.setInsets(left, left, left, left)
    }

    override fun calculateArrowPoint(arrowPoint: ArrowPoint, anchorRect: RectF?, margin: RectF): PointF {
        val clippingInfo = this
        val center = getCenter()
        // LEFT, RIGHT, TOP and BOTTOM offset by the radius plus a margin on that side. isInverted
        // chooses whether y moves down by margin.bottom or up by margin.top, and isClipEnabled
        // chooses whether x moves right by margin.left or left by margin.right. For example,
        // centre (60,316), radius 52, margins 8 and LEFT without inversion give (0,308).
        return when (arrowPoint) {
            ArrowPoint.LEFT ->
                PointF(
                    center.x - radius - margin.left,
                    if(clippingInfo.isInverted)
                        center.y + margin.bottom
                    else
                        center.y - margin.top
                )
            ArrowPoint.TOP ->
                PointF(
                    if (clippingInfo.isClipEnabled)
                        center.x + margin.left
                    else
                        center.x - margin.right,
                    center.y - radius - margin.bottom,
                )
            ArrowPoint.RIGHT ->
                PointF(
                    center.x + radius + margin.left,
                    if (clippingInfo.isInverted)
                        center.y + margin.bottom
                    else
                        center.y - margin.top
                )
            ArrowPoint.BOTTOM ->
                PointF(
                    if (clippingInfo.isClipEnabled)
                        center.x + margin.left
                    else
                        center.x - margin.right,
                    center.y + radius + margin.top
                )
            // Offsets the point diagonally by half the radius plus a margin on each axis. For
            // example, radius 52, margins 8, clipping enabled and not inverted give offsets (+34,
            // -34).
            ArrowPoint.BOTTOM_LEFT, ArrowPoint.UNDEFINED -> {
                val leftOffset = if (clippingInfo.isClipEnabled) {
                    radius / 2 + margin.left
                } else {
                    -radius / 2 - margin.right
                }
                val topOffset = if (clippingInfo.isInverted) {
                    radius / 2 + margin.top
                } else {
                    -radius / 2 - margin.bottom
                }
                PointF(
                    center.x + leftOffset,
                    center.y + topOffset
                )
            }
        }
    }

    override fun contains(anchorRect: RectF): Boolean {
        // 丸の中心がアンカー領域の中心より左側にあるか
        return getCenter().x <= anchorRect.centerX()
    }

    override fun intersects(anchorRect: RectF): Boolean {
        // 丸の中心がアンカー領域の中心より上側にあるか
        return getCenter().y <= anchorRect.centerY()
    }

    /**
     * クリッピング領域情報を更新する
     */
    override fun update() {
        // For example, width 80 with a left inset of 12 gives 52, so the circle reaches 12 px past
        // the view's left and right edges.
        radius = view.width / 2f + clipRect.left
    }

    /**
     * A new PointF is built on each call. For example, bounds2 (20,300,100,380) with anchorPoint
     * (0,-24) gives (60,316).
     */
    fun getCenter() = PointF(
        bounds2.centerX() + anchorPoint.x,
        bounds2.centerY() + anchorPoint.y,
    )
}
