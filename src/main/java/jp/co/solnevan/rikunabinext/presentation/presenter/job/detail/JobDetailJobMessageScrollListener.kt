/*
 * On each scroll change, hands the presenter's tab scroll view to the delegate, so tabContentsView
 * must be set before scrolling begins.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.view.ViewTreeObserver

class JobDetailJobMessageScrollListener(private val presenter: JobDetailJobMessagePresenter) :
    ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        presenter.delegate.setScrollView(presenter.tabContentsView!!)
    }
}
