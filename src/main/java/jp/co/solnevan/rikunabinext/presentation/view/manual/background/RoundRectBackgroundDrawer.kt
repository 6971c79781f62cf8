/*
 * Dims the canvas except a rounded-rectangle hole and reports touches outside the view. The two
 * methods use different rectangles. The hit test shifts viewRect by anchorPoint and ignores insets
 * and corners. The hole uses clipRect2, which RoundRectClippingInfo.update shifts by anchorPoint
 * and adjusts by the insets.
 */
package jp.co.solnevan.rikunabinext.presentation.view.manual.background

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import jp.co.solnevan.rikunabinext.presentation.view.manual.clipping.RoundRectClippingInfo

/**
 * 四角型をクリッピング表示するBackgroundDrawerクラス
 */
class RoundRectBackgroundDrawer(
    context: Context,
    clippingInfo: RoundRectClippingInfo,
) : BackgroundDrawer<RoundRectClippingInfo>(context, clippingInfo) {

    override fun isTouchOutside(event: MotionEvent, clippingInfo: RoundRectClippingInfo): Boolean {
        val parentLeft = clippingInfo.anchorPoint.x
        val parentTop = clippingInfo.anchorPoint.y
        // For example, viewRect (10,100,210,150) with anchorPoint (0,-24) gives (10,76,210,126).
        val clipRect =
            RectF(
                (clippingInfo.viewRect.left + parentLeft),
                (clippingInfo.viewRect.top + parentTop),
                (clippingInfo.viewRect.right + parentLeft),
                (clippingInfo.viewRect.bottom + parentTop)
            )
        // RectF.contains counts the left and top edges as inside and the right and bottom edges as
        // outside. An empty rectangle contains nothing, so every touch is then outside.
        return !clipRect.contains(event.x, event.y)
    }

    override fun drawBackground(canvas: Canvas, clippingInfo: RoundRectClippingInfo, path: Path, paint: Paint) {
        path.addRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), Path.Direction.CW)
        // The rounded rectangle is wound opposite to the full-screen rectangle so that it is cut
        // out. The corner radii stay 0 unless setCornerRadius has changed them.
        path.addRoundRect(clippingInfo.clipRect2, clippingInfo.cornerRadiusX, clippingInfo.cornerRadiusY, Path.Direction.CCW)
        canvas.drawPath(path, paint)
    }
}
