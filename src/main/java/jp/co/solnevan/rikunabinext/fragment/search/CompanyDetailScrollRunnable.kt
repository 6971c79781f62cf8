/*
 * Moves the fragment's header by twice the scroll velocity. A downward scroll moves it up unless
 * it is hidden. Any other direction moves it down, but only when the view is scrolled to the top
 * and the header is not fully expanded.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.widget.ScrollView
import jp.co.solnevan.rikunabinext.presentation.view.scroll.SlideMenuAwareScrollView

class CompanyDetailScrollRunnable(val fragment: CompanyDetailFragment, val event: SlideMenuAwareScrollView.ScrollEvent, val view: ScrollView) : Runnable {
    override fun run() {
        if (SlideMenuAwareScrollView.Direction.DOWN == event.direction) {
            if (!fragment.headerContainer.isHidden) {
                fragment.headerContainer.moveUp(event.velocity * 2.0f)
            }
        } else if (view!!.getScrollY() <= 0 && !fragment.headerContainer.isExpanded) {
            fragment.headerContainer.moveDown(event.velocity * 2.0f)
        }
    }
}
