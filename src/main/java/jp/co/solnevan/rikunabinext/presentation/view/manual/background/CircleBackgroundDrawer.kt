/*
 * Paints the dimmed background with a round cutout around the highlighted view and treats touches
 * beyond the cutout's radius as outside. The centre and radius come from CircleClippingInfo, so
 * update must have run there for a non-zero hole.
 */
package jp.co.solnevan.rikunabinext.presentation.view.manual.background

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import jp.co.solnevan.rikunabinext.presentation.view.manual.clipping.CircleClippingInfo
import kotlin.math.hypot

/**
 * 円型をクリッピング表示するBackgroundDrawerクラス
 */
class CircleBackgroundDrawer(
    context: Context,
    clippingInfo: CircleClippingInfo,
) : BackgroundDrawer<CircleClippingInfo>(context, clippingInfo) {

    override fun isTouchOutside(event: MotionEvent, clippingInfo: CircleClippingInfo): Boolean {
        val touchX = event.x
        val touchY = event.y
        val center = clippingInfo.getCenter() // 丸の中心を取得
        // Distance from the touch point to the centre. For example, centre (60, 316) and touch
        // (60, 370) give 54, so with radius 52 the touch is outside.
        val distance = hypot(touchX.toDouble() - center.x, touchY.toDouble() - center.y)
        return distance > clippingInfo.radius // 丸の中心からの距離が半径より大きい場合は、外側とみなす
    }

    override fun drawBackground(canvas: Canvas, clippingInfo: CircleClippingInfo, path: Path, paint: Paint) {
        // 背景と丸を結合したPathを作成
        path.addRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), Path.Direction.CW) // 画面全体を追加
        val center = clippingInfo.getCenter()
        // Counter-clockwise against the clockwise full-screen rectangle turns the circle into a
        // hole when non-zero winding is used.
        path.addCircle(center.x, center.y, clippingInfo.radius, Path.Direction.CCW) // 丸を切り抜きとして追加
        canvas.drawPath(path, paint) // Pathを描画
    }
}
