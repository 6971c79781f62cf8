/*
 * Closes the message detail screen on a click. It sets the presenter's closeRequested flag so that
 * a pending WebView reveal does nothing, then finishes the fragment's host activity if there is
 * one.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.view.View
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OnOverScrolledListener

internal class MessageDetailClickListener(
    private val presenter: MessageDetailWebViewPresenter,
    private val listener: OnOverScrolledListener,
    private val fragment: CommonFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        presenter.closeRequested = true
        fragment.getBaseActivity()?.finish()
    }
}
