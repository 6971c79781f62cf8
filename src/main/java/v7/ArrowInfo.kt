package v7

import android.content.Context
import android.graphics.RectF
import jp.co.solnevan.rikunabinext.R

/**
 * Geometry of a balloon's arrow: where it starts and ends, the margins it keeps, its bend angle
 * (degrees) and the distance of its control point (computed at the first draw when null).
 */
class ArrowInfo(context: Context) {
    val margin: RectF
    var startPoint = ArrowSide.CENTER
    var endPoint = ArrowSide.CENTER
    var radius: Int? = null
    var angle = 90

    init {
        val defaultMargin = context.resources.getDimensionPixelSize(R.dimen.manual_arrow_default_margin).toFloat()
        margin = RectF(defaultMargin, defaultMargin, defaultMargin, defaultMargin)
    }
}
