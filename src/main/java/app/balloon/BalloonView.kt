/*
 * Paints a background over the whole canvas except a circular hole around a target view, with the
 * inflated balloon layout on top and a curved arrow from targetRect to the edge of that hole. The
 * constructor builds the highlight target, the background drawer and the arrow drawer. onDraw then
 * recomputes the hole radius and the two quadrant flags, paints the background, and draws the
 * arrow curve and its head, so the values it writes feed both the arrow geometry and
 * dispatchTouchEvent. The setters only store settings that the next draw reads, and nothing is
 * drawn until targetRect is set.
 */
package app.balloon

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import java.nio.Buffer
import java.nio.FloatBuffer
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import v7.ArrowDrawer
import v7.ArrowInfo
import v7.ArrowSide
import app.spotter.SpotterDrawer
import manual.highlight.HighlightTarget
import manual.highlight.ScreenHighlightTarget

/**
 * view is passed to ScreenHighlightTarget and layout is inflated into this FrameLayout. viewId
 * must name a view inside that layout, because the found view is assigned to a non-null View and a
 * missing id throws.
 */
class BalloonView(activity: CommonFragmentActivity, view: View, @LayoutRes layout: Int, @IdRes viewId: Int) : FrameLayout(activity) {

    /**
     * Called by dismiss after removal; while null, dismissal notifies no one.
     */
    private var dismissListener: DismissListener? = null

    private lateinit var clippingInfo: ScreenHighlightTarget
    private lateinit var backGroundDrawer: SpotterDrawer
    private lateinit var arrowDrawer: ArrowDrawer
    private lateinit var arrowInfo: ArrowInfo

    lateinit var decorView: ViewGroup
    var targetRect: RectF? = null

    init {
        // A ViewGroup skips onDraw by default, so without clearing this flag neither the
        // background nor the arrow would be painted.
        setWillNotDraw(false)
        // Attaches the inflated layout to this view, which must happen before findViewById below
        // can find viewId.
        inflate(activity, layout, this)

        // Add a listener to notify us of changes to the dimensions of the content.
        val contentView: View = findViewById(viewId)
        // The listener runs after each global layout pass, so it sees every later size change of
        // the content view.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(LayoutBoundsListener(contentView, this))

        // The window's root view, from which dismiss removes this view.
        decorView = activity.window.decorView as ViewGroup
        arrowInfo = ArrowInfo(activity)

        arrowDrawer = ArrowDrawer(activity)
        clippingInfo = ScreenHighlightTarget(activity, view, decorView)
        // Must come after clippingInfo is assigned, since getClippingInfo reads that lateinit
        // field and would throw if it were still unset.
        backGroundDrawer = SpotterDrawer(activity, getClippingInfo() as ScreenHighlightTarget)

        // Consume touch events.
        isClickable = true
        isFocusable = true
    }

    fun dismiss() {
        // The listener is called only after the view has been removed.
        decorView.removeView(this)
        dismissListener?.onDismiss()
    }

    /**
     * 背景のY軸方向のオフセットを設定します。吹き出しの自動的な位置制御と干渉することに注意してください。
     *
     * @param offset オフセット値。(px)
     */
    fun setClippingOffsetY(offset: Float?) {
        val offsetPoint: PointF = getClippingInfo().offset
        // A null offset leaves the value unchanged. The PointF is changed in place, and onDraw
        // adds it only when choosing the quadrant flags, not when placing the hole.
        if (null != offset && offsetPoint.y != offset) {
            offsetPoint.y = offset
        }
    }

    /**
     * タッチ範囲のディスパッチ。
     *
     * @param event タッチイベント。
     * @return ハイライト円の外側へのタッチであればtrue。
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        // Stays false for touches within clipPadding of the center, so they are reported as
        // unhandled. The center here does not include the Y offset.
        var canTouch = false

        (backGroundDrawer.callback as ScreenHighlightTarget).let {
            // ハイライト円の外側へのタッチのみ消費する。
            it.run {
                val x = event.x
                val y = event.y
                val centerPoint = getCenterPoint()
                val size = Math.hypot(
                    x.toDouble() - centerPoint.x,
                    y.toDouble() - centerPoint.y
                )
                // Touches farther than clipPadding from the center are consumed. Example: center
                // (100,200), padding 50 and touch (130,240) gives a distance of exactly 50, so it
                // is not consumed. Returning false lets views underneath handle touches inside the
                // circle.
                if (size > clipPadding) canTouch = true
            }
        }

        return canTouch
    }

    /**
     * 背景をカバーするための情報。表示状態（[HighlightTarget.isSelected]、[HighlightTarget.isDisplayed]など）等を取得する。
     */
    fun getClippingInfo(): HighlightTarget {
        return clippingInfo
    }

    /**
     * 吹き出し(方向矢印線)部分を描画します。
     *
     * @param canvas 描画のためのキャンバス。
     */
    public override fun onDraw(canvas: Canvas) {
        // 位置が設定されていない場合は描画しない。
        val targetRect = this.targetRect ?: return


        // onDraw writes clipPadding, isDisplayed and isSelected on this object, and the arrow code
        // below reads its flags through getClippingInfo.
        val backgroundControl = backGroundDrawer.callback as ScreenHighlightTarget

        // クリッピング範囲の算出
        backgroundControl.run {
            // clipPadding is recomputed on every draw. Example: target width 80 and clipRect.left 10
            // give 50. dispatchTouchEvent reads this last drawn value.
            clipPadding = targetView.width / 2.0f + clipRect.left
            // Example: center (300,400), offset (0,-100) and bounds 720 by 1280 give (300,300),
            // which is left of 360 and above 640, so both flags become true.
            val clippingCenter = PointF(
                getCenterPoint().x + offset.x,
                getCenterPoint().y + offset.y
            )

            // ハイライトの中心が表示範囲の左半分にあるかどうか。
            isDisplayed = clippingCenter.x <= bounds.centerX()

            // ハイライトの中心が表示範囲の上半分にあるかどうか。
            isSelected = clippingCenter.y <= bounds.centerY()
        }


        //---------------------
        // ハイライト処理(円状にクリアにする)
        //---------------------
        val backgroundPaint = backGroundDrawer.paint
        backGroundDrawer.path.let {
            // The path object is reused on every draw, so without reset the shapes of earlier
            // frames would pile up.
            it.reset()

            // ハイライト背景の描画
            it.addRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), Path.Direction.CW)
            // ハイライト背景へのクリッピングの追加
            it.addCircle(
                backgroundControl.getCenterPoint().x,
                backgroundControl.getCenterPoint().y,
                backgroundControl.clipPadding,
                Path.Direction.CCW
            )

            // The rectangle runs clockwise and the circle counter-clockwise, so under a winding
            // fill type the circle's winding is zero and it stays unpainted, leaving the hole.
            canvas.drawPath(it, backgroundPaint)
        }

        val clipInfo = getClippingInfo()

        //---------------------
        // 矢印線の描画
        //---------------------

        arrowDrawer.points.let { points ->
            val arrowInfo = arrowInfo

            // The margin moves the start away from targetRect and moves the end relative to the
            // hole edge.
            val offset = arrowInfo.margin

            //------------------------------
            // 方向矢印・線の開始座標
            //------------------------------
            points.start!!.set(PointF(
                when (arrowInfo.startPoint) {
                    // Example: RIGHT with targetRect.right 300 and margin.left 10 starts at x 310.
                    // y then comes from the else branch below.
                    ArrowSide.RIGHT -> targetRect.right + offset.left
                    ArrowSide.LEFT -> targetRect.left - offset.right
                    else -> {
                        // ターゲット位置が自分よりも左右どちらにあるかで判断
                        if (clipInfo.isDisplayed)
                            targetRect.centerX() - offset.right
                        else
                            targetRect.centerX() + offset.left
                    }
                },
                when (arrowInfo.startPoint) {
                    ArrowSide.TOP -> targetRect.top - offset.bottom
                    ArrowSide.BOTTOM -> targetRect.bottom + offset.top
                    else -> {
                        // ターゲット位置が自分よりも上下どこにあるかで判断
                        if (clipInfo.isSelected)
                            targetRect.centerY() - offset.bottom
                        else targetRect.centerY() + offset.top
                    }
                }
            ))


            // The end point is placed around getCenterPoint, using clipPadding as the hole radius.
            val highlightTarget = clipInfo as ScreenHighlightTarget
            val centerPoint = highlightTarget.getCenterPoint()

            //------------------------------
            // 方向矢印・線の終端座標
            //------------------------------
            points.end!!.set(
                when (arrowInfo.endPoint) {
                    // Example: center x 200, clipPadding 50 and margin.right 8 give x 158, just
                    // inside the hole's left edge.
                    ArrowSide.LEFT ->
                        PointF(
                            centerPoint.x - highlightTarget.clipPadding + offset.right,
                            if (highlightTarget.isSelected)
                                centerPoint.y + offset.bottom
                            else
                                centerPoint.y - offset.top
                        )
                    ArrowSide.TOP ->
                        PointF(
                            if (highlightTarget.isDisplayed)
                                centerPoint.x + offset.left
                            else
                                centerPoint.x - offset.right,
                            centerPoint.y - highlightTarget.clipPadding - offset.bottom
                        )
                    ArrowSide.RIGHT ->
                        PointF(
                            centerPoint.x + highlightTarget.clipPadding - offset.left,
                            if (highlightTarget.isSelected)
                                centerPoint.y + offset.bottom
                            else
                                centerPoint.y - offset.top
                        )
                    ArrowSide.BOTTOM ->
                        PointF(
                            if (highlightTarget.isDisplayed)
                                centerPoint.x + offset.left
                            else
                                centerPoint.x - offset.right,
                            centerPoint.y + highlightTarget.clipPadding + offset.top
                        )
                    // The two flags pick one of four x positions. A hole in the upper half puts
                    // the end below the circle, and otherwise the end sits margin.bottom above the
                    // center.
                    ArrowSide.CENTER ->
                        PointF(
                            if (highlightTarget.isSelected && highlightTarget.isDisplayed)
                                centerPoint.x + offset.left
                            else if (highlightTarget.isSelected && !highlightTarget.isDisplayed)
                                centerPoint.x - offset.right
                            else if (!highlightTarget.isSelected && highlightTarget.isDisplayed)
                                centerPoint.x + highlightTarget.clipPadding + offset.left
                            else
                                centerPoint.x - highlightTarget.clipPadding + offset.right,
                            if (highlightTarget.isSelected)
                                centerPoint.y + highlightTarget.clipPadding + offset.top
                            else
                                centerPoint.y - offset.bottom
                        )
                }
            )

            // The distance is computed only when no radius is stored. It is written back, so later
            // draws reuse it until setArrowRadius changes it. Example: start (0,0) and end (100,0)
            // give 50.
            if (arrowInfo.radius == null) {
                // 半径が設定されていない場合は始点と終点の距離の半分を使用。
                arrowInfo.radius = Math.hypot(
                    (points.start!!.x - points.end!!.x).toDouble(),
                    (points.start!!.y - points.end!!.y).toDouble()
                ).toInt() / 2
            }


            //--------------------------------
            // 方向矢印線の制御点を求める。
            //--------------------------------
            val startPoint = points.start!!
            val endPoint = points.end!!
            val radius = arrowInfo.radius!!

            val lineAngle = (arrowInfo.angle + 180).toDouble()
            val terminalRad = Math.atan2(
                (startPoint.y - endPoint.y).toDouble(),
                (startPoint.x - endPoint.x).toDouble()
            )
            // 角度(度)からラジアンへ変換する。
            val controlRad = (lineAngle - terminalRad * 180 / Math.PI) % 360 / 180 * Math.PI

            // Example: angle 90, start (0,0), end (100,0), radius 50. lineAngle is 270,
            // terminalRad is atan2(0,-100), which is 180 degrees, so the control angle is 90
            // degrees and the offset is (0,50).
            val controlOffset = PointF((Math.cos(controlRad) * radius).toFloat(), (Math.sin(controlRad) * radius).toFloat())

            // The horizontal offset is mirrored when start lies left of end. In the example x is
            // 0, so ctrlPt becomes (50,50).
            if (startPoint.x < endPoint.x) {
                controlOffset.x = -controlOffset.x
            }
            val ctrlPt = PointF((endPoint.x + startPoint.x) / 2 + controlOffset.x, (endPoint.y + startPoint.y) / 2 + controlOffset.y)
            points.control1!!.set(ctrlPt)
            // control2 holds the raw offset, not a point; the curve and the arrowhead below use
            // only control1.
            points.control2!!.set(controlOffset)


            //---------------------------------
            // 曲線の描画
            //---------------------------------
            // 曲線の座標は事前に計算して配列に格納し、Canvas.drawLinesでまとめて描画します。

            val session = arrowDrawer.session

            (session.parent as FloatBuffer).let { linePoints ->

                linePoints.put(points.start!!.x)
                linePoints.put(points.start!!.y)

                // 曲線のポイント座標を算出。
                for (i in 1 until 50) {
                    // t runs from 0.02 to 0.98 in 49 steps, while start and end are written
                    // outside the loop.
                    val t = i.toFloat() / 50
                    session.content!!.let {
                        // Each step is one de Casteljau evaluation of the quadratic Bezier through
                        // start, control1 and end. content and data move along the two legs, and
                        // extra interpolates between them.
                        it.x = points.start!!.x * (1 - t) + points.control1!!.x * t
                        it.y = points.start!!.y * (1 - t) + points.control1!!.y * t
                    }

                    session.data!!.let {
                        it.x = (points.control1!!.x * (1 - t) + points.end!!.x * t)
                        it.y = (points.control1!!.y * (1 - t) + points.end!!.y * t)
                    }

                    session.extra!!.let {
                        it.x = (t * session.data!!.x + (1 - t) * session.content!!.x)
                        it.y = (t * session.data!!.y + (1 - t) * session.content!!.y)
                        // Each interior point is written twice because drawLines takes separate
                        // segments of four floats. The buffer ends with 2 + 49×4 + 2 = 200 floats,
                        // which is 50 segments, and it must have room for them.
                        linePoints.put(it.x)
                        linePoints.put(it.y)
                        linePoints.put(it.x)
                        linePoints.put(it.y)
                    }
                }
                // After these puts the position is set back to 0, so the next draw writes from
                // index 0 again. drawLines reads the backing array directly.
                linePoints.put(points.end!!.x)
                linePoints.put(points.end!!.y)
                (linePoints as Buffer).position(0)

                // 曲線の描画。
                canvas.drawLines(linePoints.array(), points.paint!!)
            }

            //---------------------------------
            // 矢印の描画
            //---------------------------------

            arrowDrawer.helper.let { arrowHelper ->
                // キャンバスの状態を保存。
                canvas.save()

                // 矢印を描画するために回転角度を設定。(制御点から終点への向き)
                val rad = (arrowHelper.delegate as ArrowDrawer).let {
                    // This is the angle of the vector from end toward control1, so the drawable's
                    // x axis points back along the curve's final tangent.
                    Math.atan2(
                        (points.control1!!.y - points.end!!.y).toDouble(),
                        (points.control1!!.x - points.end!!.x).toDouble()
                    )
                }
                // Rotating about end keeps the tip fixed, and the save and restore around it limit
                // the rotation to the arrowhead.
                canvas.rotate((rad * 180 / Math.PI).toFloat(), points.end!!.x, points.end!!.y)

                // 矢印コンテンツを取得し、描画します。
                arrowHelper.holder?.let {
                    // ベースコンテンツを原点にセットし、縦中央寄せになるように調整。
                    val l = points.end!!.x.toInt()
                    // The drawable's left edge is at end.x and it is centered vertically on end.y
                    // in the rotated frame, so it extends from the tip back toward the curve.
                    val t = points.end!!.y - it.intrinsicHeight / 2.0f
                    it.setBounds(l, t.toInt(), l + it.intrinsicWidth, t.toInt() + it.intrinsicHeight)
                    it.draw(canvas)
                }

                // キャンバスの状態を元に戻す。
                canvas.restore()
            }
        }

    }

    /**
     * 矢印の曲がり具合を表す角度(度)を設定します。
     *
     * @param angle 制御点の角度。
     */
    fun setArrowAngle(angle: Int) {
        // onDraw adds 180 to this value before deriving the control point's direction.
        arrowInfo.angle = angle
    }

    /**
     * 矢印の到達点を設定します。
     *
     * @param endPoint 到達点となる位置(上下左右または中央)。
     */
    fun setArrowEnd(endPoint: ArrowSide) {
        arrowInfo.run {
            // Selects which side of the hole, or the CENTER variant, the arrow ends at on the next
            // draw.
            this.endPoint = endPoint
        }

    }

    /**
     * 方向を示す矢印の曲線の半径をセットします。
     *
     * @param radius 始点と終点の中点から制御点までの距離。(px)
     */
    fun setArrowRadius(radius: Int) {
        arrowInfo.run {
            // Replaces the default of half the start-to-end distance, which is derived only while
            // radius is null.
            this.radius = radius
        }
    }

    /**
     * 方向を示す矢印の開始位置を設定します。
     *
     * @param startPoint 矢印の開始位置 (アイコンサイズの上下左右を表す)。
     */
    fun setArrowStart(startPoint: ArrowSide) {
        arrowInfo.run {
            // LEFT/RIGHT fix x and TOP/BOTTOM fix y against targetRect, and the other axis is
            // chosen by the quadrant flags.
            this.startPoint = startPoint
        }
    }

    /**
     * スポッターの背景パディング (Padding of spotter background.)
     * @param padding (px)
     */
    fun setClippingPadding(padding: Float) {
        // The value is forwarded to the highlight target, and onDraw reassigns clipPadding from
        // the target width on each draw.
        getClippingInfo().setClipPadding(padding)
    }

    fun setOnDismissListener(listener: DismissListener) {
        // Only one listener is kept, so a later call replaces the earlier one.
        dismissListener = listener
    }

    companion object {
        val DEFAULT_OFFSET = 0
    }
}
