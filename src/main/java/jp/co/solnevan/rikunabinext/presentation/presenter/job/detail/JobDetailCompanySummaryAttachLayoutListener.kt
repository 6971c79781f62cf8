/*
 * On every scroll change of the observed view tree, passes the presenter's tabContentsView to its
 * setScrollView; that view must already be assigned.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.view.ViewTreeObserver

class JobDetailCompanySummaryAttachLayoutListener(private val presenter: JobDetailCompanySummaryPresenter) :
    ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        presenter.setScrollView(presenter.tabContentsView)
    }
}
