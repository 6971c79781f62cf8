/*
 * On every scroll change, passes the selection-info presenter's tabContentsView to its
 * setScrollView; that view must already be assigned.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.view.ViewTreeObserver

class JobDetailForApplicationAttachLayoutListener(private val presenter: JobDetailForApplicationPresenter) :
    ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        presenter.apply {
            setScrollView(tabContentsView)
        }
    }
}
