/*
 * Closes the message detail screen when the WebView is over-scrolled far enough to the left. It
 * sets the presenter's closeRequested flag first, so the delayed WebView reveal is skipped, then
 * finishes the host activity.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.view.View
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OnOverScrolledListener

internal class MessageDetailOverScrollListener(
    private val presenter: MessageDetailWebViewPresenter,
    private val fragment: CommonFragment
) : OnOverScrolledListener {

    override fun onOverScroll(view: View, x: Int, clamped: Boolean): Boolean {
        // Only offsets below -100 trigger a close: for example, -150 closes the screen, while -100
        // and 0 fall through to return false.
        if (x < -100) {
            presenter.closeRequested = true
            fragment.getBaseActivity()?.finish()
            return true
        }

        return false
    }
}
