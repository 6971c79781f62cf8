/*
 * Describes a rectangular highlight. viewRect is the view's screen rectangle, fixed at
 * construction. clipRect2 starts equal to it and is recomputed by update from the insets and
 * anchorPoint. Arrow points attach to the midpoints of clipRect2's sides. The corner radii stay 0
 * until setCornerRadius sets them.
 */
package jp.co.solnevan.rikunabinext.presentation.view.manual.clipping

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import jp.co.solnevan.rikunabinext.presentation.view.manual.arrow.ArrowPoint

class RoundRectClippingInfo(
    context: Context,
    view: View,
    anchorView: View,
) : ClippingInfo(context, view, anchorView) {
    val viewRect: RectF

    val clipRect2: RectF
    var cornerRadiusX = 0f
        private set
    var cornerRadiusY = 0f
        private set

    init {
        // view の外周の境界を設定します
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        viewRect = RectF(
            location[0].toFloat(),
            location[1].toFloat(),
            location[0].toFloat() + view.width,
            location[1].toFloat() + view.height,
        )

        // viewbounds と完全にオーバーラップする clipRect を作成します。
        clipRect2 = RectF(viewRect.left, viewRect.top, viewRect.right, viewRect.bottom)
    }

    override fun calculateArrowPoint(
        arrowPoint: ArrowPoint,
        anchorRect: RectF?,
        margin: RectF,
    ): PointF = when (arrowPoint) {
        ArrowPoint.LEFT ->
            PointF(
                clipRect2.left - margin.left,
                clipRect2.centerY()
            )
        ArrowPoint.TOP ->
            PointF(
                clipRect2.centerX(),
                clipRect2.top - margin.top
            )
        ArrowPoint.RIGHT ->
            PointF(
                clipRect2.right + margin.right,
                clipRect2.centerY()
            )
        ArrowPoint.BOTTOM ->
            PointF(
                clipRect2.centerX(),
                clipRect2.bottom + margin.bottom
            )
        // When inverted the point goes above the top, otherwise below the bottom.
        ArrowPoint.BOTTOM_LEFT, ArrowPoint.UNDEFINED ->
            if (isInverted)
                PointF(
                    clipRect2.centerX(),
                    clipRect2.top - margin.top
                )
            else
                PointF(
                    clipRect2.centerX(),
                    clipRect2.bottom + margin.bottom
                )
    }

    /**
     * Compares with the inherited bounds. Until update runs, clipRect2 lacks anchorPoint and
     * insets.
     */
    override fun contains(anchorRect: RectF): Boolean {
        // クリップ領域の中心が bounds の中心より左側にあるか
        return clipRect2.centerX() <= bounds.centerX()
    }

    override fun intersects(anchorRect: RectF): Boolean {
        return clipRect2.centerY() <= bounds.centerY()
    }


    /**
     * クリッピング領域情報を更新する
     */
    override fun update() {

        // Positive insets shrink the rectangle from every side. For example, viewRect
        // (10,100,210,150), insets 8 and anchorPoint (0,-24) give (18,84,202,118).
        clipRect2.left = viewRect.left + clipRect.left + anchorPoint.x
        clipRect2.top = viewRect.top + clipRect.top + anchorPoint.y
        clipRect2.right = viewRect.right - clipRect.right + anchorPoint.x
        clipRect2.bottom = viewRect.bottom - clipRect.bottom + anchorPoint.y
    }

    /**
     * A null argument keeps that axis's current radius, so either axis can be set alone.
     */
    fun setCornerRadius(x: Float?, y: Float?) {
        if (x != null &&
            cornerRadiusX != x
        ) {
            cornerRadiusX = x
        }

        if (y != null &&
            cornerRadiusY != y
        ) {
            cornerRadiusY = y
        }
    }
}
