/*
 * Settles the fragment's header once a scroll ends. At the top of a scroll view whose content is
 * taller than the view, it resets the header. Otherwise, for a header that is neither hidden nor
 * fully expanded, it slides it open on an upward scroll. On any other direction it slides it out
 * of sight, but only once it has moved at least a quarter of its height.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.view.ViewGroup
import android.widget.ScrollView
import jp.co.solnevan.rikunabinext.presentation.view.scroll.SlideMenuAwareScrollView

class CompanyDetailHeaderSlideRunnable(val fragment: CompanyDetailFragment, val view: ScrollView?, val event: SlideMenuAwareScrollView.ScrollEvent) : Runnable {
    override fun run() {
        if (view!!.getScrollY() <= 0 && (view as SlideMenuAwareScrollView).getTotalHeight() > view.getHeight()) {
            fragment.headerContainer.resetPosition()
            return
        }

        val isDirectionUp = SlideMenuAwareScrollView.Direction.UP == event.direction
        val container = fragment.headerContainer
        if (!container.isHidden && !container.isExpanded) {
            val params = container.layoutParams as ViewGroup.MarginLayoutParams
            val thresholdHeight = container.height / 4
            val contentMovedLargerThan25Percent = Math.abs(params.topMargin) >= thresholdHeight
            var to = 0.0f
            var isDrawerVisibilityToggled = false
            if (contentMovedLargerThan25Percent) {
                // For example, a height of 200 and a topMargin of -60 pass the 50 threshold, so a
                // non-upward scroll gives -1 × (200 - 60) = -140, the part of the header still
                // showing.
                to = if (isDirectionUp) 0.0f else -1.0f * (container.height.toFloat() + params.topMargin)
                isDrawerVisibilityToggled = true
            }
            val contentMovedLessThan25PercentAndDirectionUp = !contentMovedLargerThan25Percent && isDirectionUp
            if (contentMovedLessThan25PercentAndDirectionUp) {
                to = 0.0f
                isDrawerVisibilityToggled = true
            }

            container.slideTo(to, isDrawerVisibilityToggled, params)
        }
    }
}
