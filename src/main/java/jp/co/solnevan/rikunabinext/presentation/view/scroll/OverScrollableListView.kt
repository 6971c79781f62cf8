/*
 * A ListView that reports scroll and over-scroll events to an OverScrolledComponent built from the
 * listener given to setOnOverScrolledListener. overScrollBy stores the vertical delta in the
 * component before the framework runs the over-scroll, so handleOverScroll gets that delta along
 * with clampedY. Every scroll change calls markScrollTime.
 */
package jp.co.solnevan.rikunabinext.presentation.view.scroll

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

class OverScrollableListView(
        context: Context,
        attrs: AttributeSet?) : ListView(context, attrs) {

    private var overScrolledComponent: OverScrolledComponent? = null

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        overScrolledComponent?.handleOverScroll(this, clampedY)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        overScrolledComponent?.markScrollTime(this)
    }

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        overScrolledComponent?.overScrollDeltaY = deltaY
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)
    }

    fun setOnOverScrolledListener(listener: OnOverScrolledListener?) {
        // Passing null drops the component, so all three hooks do nothing. A new listener always
        // gets a fresh component, so no earlier state is carried over.
        overScrolledComponent = if (listener == null) null else OverScrolledComponent(listener)
    }
}
