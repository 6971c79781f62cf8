/*
 * Draws a guide overlay on the activity's decor view: a background with a clipped region, built
 * from a ClippingInfo and BackgroundDrawer pair, and a curved arrow starting beside an anchor view
 * inflated from the given layout. The init block inflates the layout, waits for the anchor to be
 * laid out to record its bounds in targetRect, and builds both drawers through two open factory
 * methods. The setters adjust arrowInfo and clippingInfo, show() adds the overlay to the decor
 * view, and dismiss() removes it. onDraw skips drawing until targetRect is known, and touch
 * handling is left to the background drawer.
 */
package jp.co.solnevan.rikunabinext.presentation.view.manual

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import java.nio.Buffer
import jp.co.solnevan.rikunabinext.presentation.view.manual.arrow.ArrowDrawer
import jp.co.solnevan.rikunabinext.presentation.view.manual.arrow.ArrowInfo
import jp.co.solnevan.rikunabinext.presentation.view.manual.arrow.ArrowPoint
import jp.co.solnevan.rikunabinext.presentation.view.manual.background.BackgroundDrawer
import jp.co.solnevan.rikunabinext.presentation.view.manual.background.CircleBackgroundDrawer
import jp.co.solnevan.rikunabinext.presentation.view.manual.clipping.CircleClippingInfo
import jp.co.solnevan.rikunabinext.presentation.view.manual.clipping.ClippingInfo
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

@SuppressLint("ViewConstructor")
open class ManualLayout (
    activity: Activity,
    view: View,
    @LayoutRes layoutRes: Int,
    @IdRes anchorId: Int
) : FrameLayout(activity) {

    lateinit var decorView: ViewGroup
    lateinit var backGroundDrawer: BackgroundDrawer<*>
    lateinit var arrowDrawer: ArrowDrawer
    lateinit var arrowInfo: ArrowInfo
    lateinit var clippingInfo: ClippingInfo
    var dismissListener: ManualView.OnDismissListener? = null
    /**
     * Set once by the layout listener, from the anchor's left, top, right and bottom, which are
     * relative to the anchor's parent. It stays null until then.
     */
    var targetRect: RectF? = null

    init {
        setWillNotDraw(false)
        inflate(activity, layoutRes, this)
        val anchor = findViewById<View>(anchorId)

        // Capture the anchor's bounds once it has been laid out
        anchor.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Treats an anchor with zero width or height as not yet laid out. The listener stays
                // registered until both are non-zero.
                if (DEFAULT_VALUE == anchor.width || DEFAULT_VALUE == anchor.height) {
                    return
                }
                targetRect = RectF(
                    anchor.left.toFloat(),
                    anchor.top.toFloat(),
                    anchor.right.toFloat(),
                    anchor.bottom.toFloat()
                )
                anchor.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // createBackgroundDrawer receives the clippingInfo built on the line before, so these two
        // factory calls must keep this order. The default drawer casts to CircleClippingInfo, so
        // overriding only createClippingInfo with another type makes that cast fail.
        this@ManualLayout.decorView = activity.window.decorView as ViewGroup
        this@ManualLayout.arrowInfo = ArrowInfo(activity)
        this@ManualLayout.arrowDrawer = ArrowDrawer(activity)
        this@ManualLayout.clippingInfo = createClippingInfo(activity, view, decorView)
        this@ManualLayout.backGroundDrawer = createBackgroundDrawer(activity, clippingInfo)

        setClickable(true)
        setFocusable(true)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Scans only the direct children of the decor view and returns the first ManualLayout
         * found, which is where show() puts the overlay.
         */
        fun findManualLayout(activity: Activity): ManualLayout? {
            val decoView = activity.window.decorView as ViewGroup
            val childCount = decoView.childCount

            for (i in 0 until childCount) {
                val child = decoView.getChildAt(i)
                if (child is ManualLayout) {
                    return child
                }
            }
            return null
        }
    }

    /**
     * The view is removed before the listener runs, so the listener sees the overlay already
     * detached.
     */
    open fun dismiss() {
        decorView.removeView(this)
        dismissListener?.onDismiss()
    }

    fun setArrowOffsets(
        left: Float?,
        top: Float?,
        right: Float?,
        bottom: Float?
    ) {
        arrowInfo.setMargins(left, top, right, bottom)
    }

    fun setArrowRadius(radius: Int) {
        arrowInfo.offset = radius
    }

    fun setArrowAngle(rotation: Int) {
        arrowInfo.rotation = rotation
    }

    fun setArrowStart(startPoint: ArrowPoint) {
        arrowInfo.targetPoint = startPoint
    }

    fun setArrowEnd(endPoint: ArrowPoint) {
        arrowInfo.arrowPoint = endPoint
    }

    open fun createClippingInfo(context: Context, targetView: View, decorView: View): ClippingInfo {
        return CircleClippingInfo(context, targetView, decorView)
    }

    open fun createBackgroundDrawer(context: Context, clippingInfo: ClippingInfo): BackgroundDrawer<*> {
        return CircleBackgroundDrawer(context, clippingInfo as CircleClippingInfo)
    }

    fun setClippingCenterY(
        x: Float?,
        y: Float?
    ) {
        val info = clippingInfo
        // Only y is applied, and only when it differs from the current anchorPoint.y. A null y
        // leaves the value unchanged.
        y?.takeIf { info.anchorPoint.y != it }?.let { info.anchorPoint.y = it }
    }

    fun setClippingPadding(padding: Float) {
        clippingInfo.setUniformInset(padding)
    }

    fun setOnDismissListener(listener: ManualView.OnDismissListener) {
        dismissListener = listener
    }

    open fun show() {
        decorView.addView(this)
        invalidate()
    }

    /**
     * The result comes only from isTouchOutside. super is never called, so child views never
     * receive touches.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val drawer = backGroundDrawer as BackgroundDrawer<ClippingInfo>
        return drawer.isTouchOutside(event, drawer.clippingInfo)
    }

    override fun onDraw(canvas: Canvas) {
        val rect = targetRect
        // Nothing is drawn until the anchor has been laid out with a non-zero size.
        if (rect == null) {
            return
        }
        val bgDrawer = backGroundDrawer as BackgroundDrawer<ClippingInfo>

        val clipInfo = bgDrawer.clippingInfo
        clipInfo.update()
        // Both flags are recomputed on every draw from the target rect, before the background is
        // drawn. The arrow start below also reads them.
        clipInfo.isClipEnabled = clipInfo.contains(rect)
        clipInfo.isInverted = clipInfo.intersects(rect)
        bgDrawer.path.reset()
        bgDrawer.drawBackground(canvas, clipInfo, bgDrawer.path, bgDrawer.paint)

        val aDrawer = arrowDrawer
        val clipInfo2 = clippingInfo
        val arrowInfo = arrowInfo
        val drawerInfo = aDrawer.drawerInfo
        val pointA = drawerInfo.pointA
        val targetPoint = arrowInfo.targetPoint

        // The arrow starts beside the anchor on the side named by targetPoint, pushed away by the
        // matching margin. For other values it starts at the anchor's centre, shifted by a margin
        // whose sign depends on the clip flags.
        val left = when (targetPoint) {
            ArrowPoint.LEFT -> rect.left - arrowInfo.margins.right
            ArrowPoint.RIGHT -> rect.right + arrowInfo.margins.left
            else -> if (clipInfo2.isClipEnabled) {
                rect.centerX() - arrowInfo.margins.right
            } else if (clipInfo2.isClipEnabled) {
                DEFAULT_VALUE.toFloat()
            } else {
                rect.centerX() + arrowInfo.margins.left
            }
        }

        val top = when (arrowInfo.targetPoint) {
            ArrowPoint.TOP -> rect.top - arrowInfo.margins.bottom
            ArrowPoint.BOTTOM -> rect.bottom + arrowInfo.margins.top
            else -> if (clipInfo2.isInverted) {
                rect.centerY() - arrowInfo.margins.bottom
            } else {
                rect.centerY() + arrowInfo.margins.top
            }
        }

        pointA.set(PointF(left, top))

        drawerInfo.pointB.set(
            clipInfo2.calculateArrowPoint(arrowInfo.arrowPoint, rect, arrowInfo.margins)
        )

        val start = drawerInfo.pointA
        val end = drawerInfo.pointB

        // Default curve offset is half the distance between start and end
        var offset = arrowInfo.offset
        // The computed default is written back to arrowInfo, so later draws reuse it even if the
        // points move. For a start of (0,0) and an end of (100,0), the distance is 100 and the
        // offset becomes 50.
        if (offset == null) {
            offset = hypot((start.x - end.x).toDouble(), (start.y - end.y).toDouble()).toInt() / 2
            arrowInfo.offset = offset
        }

        // This gives the start-to-end direction in degrees, subtracted from rotation + 180 and
        // turned back into radians. For a start of (0,0) and an end of (100,0), atan2(0,-100) is
        // 180°, so the angle equals rotation. A rotation of 90 gives an offsetPoint of (0,50).
        val angle = ((arrowInfo.rotation + 180 - atan2((start.y - end.y).toDouble(), (start.x - end.x).toDouble()) * 180.0 / Math.PI) % 360 / 180.0 * Math.PI).toDouble()
        val offsetPoint = PointF((offset * cos(angle)).toFloat(), (offset * sin(angle)).toFloat())

        // The x offset is mirrored when the arrow runs to the right, so the bend keeps the same
        // side for either horizontal direction.
        if (start.x < end.x) {
            offsetPoint.x = -offsetPoint.x
        }

        // The control point is the midpoint of start and end, moved by offsetPoint. In the example
        // above, this is (50,0) + (0,50) = (50,50).
        val controlPoint = PointF(
            (start.x + end.x) / 2.0f + offsetPoint.x,
            (start.y + end.y) / 2.0f + offsetPoint.y
        )

        drawerInfo.pointC.set(controlPoint)
        drawerInfo.pointD.set(offsetPoint)

        // Approximate the quadratic Bezier curve from pointA to pointB with line segments
        val lDrawer = aDrawer.linesDrawer
        lDrawer.vertexBuffer.put(drawerInfo.pointA.x)
        lDrawer.vertexBuffer.put(drawerInfo.pointA.y)

        // Each step applies de Casteljau for t = i/50. startPoint interpolates A towards C,
        // controlPoint interpolates C towards B, and endPoint interpolates between those two,
        // giving a point on the curve. Each point is written twice, so it ends one segment and
        // starts the next. That makes 2 + 49×4 + 2 = 200 floats: 100 points, or 50 line segments
        // for drawLines.
        for (i in 1 until 50) {
            val t = i.toFloat() / 50
            lDrawer.startPoint.x = controlPoint.x * t + drawerInfo.pointA.x * (1.0f - t)
            lDrawer.startPoint.y = controlPoint.y * t + drawerInfo.pointA.y * (1.0f - t)
            lDrawer.controlPoint.x = drawerInfo.pointB.x * t + controlPoint.x * (1.0f - t)
            lDrawer.controlPoint.y = controlPoint.y * (1.0f - t) + drawerInfo.pointB.y * t
            lDrawer.endPoint.x = lDrawer.startPoint.x * (1.0f - t) + t * lDrawer.controlPoint.x
            lDrawer.endPoint.y = (1.0f - t) * lDrawer.startPoint.y + t * lDrawer.controlPoint.y
            lDrawer.vertexBuffer.put(lDrawer.endPoint.x)
            lDrawer.vertexBuffer.put(lDrawer.endPoint.y)
            lDrawer.vertexBuffer.put(lDrawer.endPoint.x)
            lDrawer.vertexBuffer.put(lDrawer.endPoint.y)
        }

        lDrawer.vertexBuffer.put(drawerInfo.pointB.x)
        lDrawer.vertexBuffer.put(drawerInfo.pointB.y)
        (lDrawer.vertexBuffer as Buffer).position(0)
        canvas.drawLines(lDrawer.vertexBuffer.array(), drawerInfo.paint)

        val hDrawer = aDrawer.headDrawer
        canvas.save()
        // The angle points from pointB back towards the control point, so the head lines up with
        // the curve's tangent at the end.
        val rotation = (atan2((drawerInfo.pointC.y - drawerInfo.pointB.y).toDouble(), (drawerInfo.pointC.x - drawerInfo.pointB.x).toDouble()) * 180.0 / Math.PI).toFloat()
        canvas.rotate(rotation, drawerInfo.pointB.x, drawerInfo.pointB.y)
        val drawable = hDrawer.drawable
        // The drawable's left edge sits on pointB and is centred vertically there, then drawn in
        // the rotated frame. The restore call stops the rotation from affecting later drawing on
        // the canvas.
        if (drawable != null) {
            val offX = drawerInfo.pointB.x.toInt()
            val offY = (drawerInfo.pointB.y - drawable.intrinsicHeight / 2.0f).toInt()
            drawable.setBounds(offX, offY, drawable.intrinsicWidth + offX, drawable.intrinsicHeight + offY)
            drawable.draw(canvas)
        }
        canvas.restore()
    }
}
