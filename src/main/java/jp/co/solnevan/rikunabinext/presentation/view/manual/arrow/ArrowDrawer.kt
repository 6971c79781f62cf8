/*
 * Holds the drawing state for a guide arrow: a white anti-aliased paint and four points, the
 * line's float buffer and curve points, and the head image. The image is loaded once, when the
 * drawer is built. Nothing here draws; other code fills and reads these fields.
 */
package jp.co.solnevan.rikunabinext.presentation.view.manual.arrow

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import java.nio.FloatBuffer
import jp.co.solnevan.rikunabinext.R

/**
 * 矢印を描画する
 */
class ArrowDrawer(
    context: Context,
) {
    val drawerInfo = DrawerInfo()
    val linesDrawer = LinesDrawer()
    val headDrawer = HeadDrawer(context)

    inner class DrawerInfo{
        var paint = Paint()
        var pointA = PointF()
        var pointB = PointF()
        var pointC = PointF()
        var pointD = PointF()

        init {
            paint.apply {
                strokeWidth = 4f
                color = Color.WHITE
                isAntiAlias = true
            }
        }
    }

    /**
     * 矢印の線を描画する
     */
    inner class LinesDrawer {
        /**
         * Capacity is fixed at 200 floats, and a relative put beyond that throws
         * BufferOverflowException.
         */
        var vertexBuffer: FloatBuffer = FloatBuffer.allocate(200)
        var startPoint = PointF()
        var controlPoint = PointF()
        var endPoint = PointF()
            private set
    }

    /**
     * 矢印のヘッドを描画する
     */
    inner class HeadDrawer(context: Context) {
        /**
         * This is nullable because ContextCompat.getDrawable can return null, so any code that
         * draws the head must handle a missing image.
         */
        val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.image_manual_arrow)
    }
}
