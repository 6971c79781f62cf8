package v7

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import java.nio.Buffer
import java.nio.FloatBuffer
import jp.co.solnevan.rikunabinext.R

/**
 * What a balloon needs to draw its arrow: the curve's points and paint, the buffers the curve is
 * computed into, and the arrow head.
 */
class ArrowDrawer(context: Context) {
    val points = Points()
    val session = Session()
    val helper = Helper(context)

    /** Start, end and control points of the curve, and the paint it is drawn with. */
    class Points {
        var start: PointF? = PointF()
        var end: PointF? = PointF()
        var control1: PointF? = PointF()
        var control2: PointF? = PointF()
        var paint: Paint? = Paint().apply {
            strokeWidth = 4f
            color = Color.WHITE
            isAntiAlias = true
        }
    }

    /** The line vertices of the curve (parent) and the working points of each curve step. */
    class Session {
        var parent: Buffer = FloatBuffer.allocate(200)
        var content: PointF? = PointF()
        var data: PointF? = PointF()
        var extra: PointF? = PointF()
    }

    /** The arrow head drawn at the end of the curve. */
    inner class Helper(context: Context) {
        val delegate: Any = this@ArrowDrawer
        val holder: Drawable? = ContextCompat.getDrawable(context, R.drawable.image_manual_arrow)
    }
}
