/*
 * Sorts one touch sequence on a view into onDown, onTap and onMoved callbacks by comparing later
 * events with the point recorded at ACTION_DOWN. That point is cleared as soon as a gesture is
 * decided or cancelled, so at most one of onTap and onMoved fires per press, and later events of
 * that press return false.
 */
package jp.co.solnevan.rikunabinext.presentation.view.listener

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

import kotlin.math.abs

abstract class SimpleTouchListener : View.OnTouchListener {
    /**
     * Null means no gesture is being tracked; a second DOWN without an UP keeps the earlier point.
     */
    private var downPoint: Pair<Float, Float>? = null

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (downPoint == null) {
                    downPoint = Pair(event.x, event.y)
                }
                return onDown(view)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                val p = downPoint ?: return false
                if (event.action == MotionEvent.ACTION_CANCEL) {
                    downPoint = null
                    return false
                }
                val diffX = event.x - p.first
                val diffY = event.y - p.second
                if (diffX == 0F && diffY == 0F) {
                    downPoint = null
                    return onTap(view)
                }
                // A release counts as a move only when it is at least 10 px away on both axes,
                // e.g. dx=12, dy=15 calls onMoved.
                val buffer = 10F
                // 縦横どちらの移動量もbuffer以上の場合のみ移動とみなす
                if (!(abs(diffX) < buffer) && !(abs(diffY) < buffer)) {
                    downPoint = null
                    return onMoved(view)
                }
                // Movement under 10 px on either axis still counts as a tap, e.g. dx=30, dy=4;
                // a cancelled gesture clears the point without calling onTap.
                downPoint = null
                return onTap(view)
            }
            MotionEvent.ACTION_MOVE -> {
                val p = downPoint ?: return false
                val diffX = event.x - p.first
                val diffY = event.y - p.second
                if (diffX == 0F && diffY == 0F) {
                    return true
                }
                // Passing 50 px on either axis during the drag ends the gesture early, e.g. dx=60,
                // dy=5 calls onMoved, and the later UP then returns false without onTap.
                val scaledTouchSlop = 50F
                if (scaledTouchSlop < abs(diffX) || scaledTouchSlop < abs(diffY)) {
                    downPoint = null
                    return onMoved(view)
                }
                return true
            }
            else -> {
                return false
            }
        }
    }

    protected abstract fun onTap(v: View): Boolean
    protected open fun onDown(v: View): Boolean {
        return true
    }

    protected open fun onMoved(v: View): Boolean {
        return true
    }
}
