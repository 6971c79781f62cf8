/*
 * Handles a resume input status result by clearing the presenter's isActive flag before forwarding
 * the status to the delegate.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusUseCase

class OfferListRisPresenterAttachFragment1(val presenter: OfferListRisPresenter) : (ResumeInputStatusUseCase.Status) -> Unit {

    override fun invoke(status: ResumeInputStatusUseCase.Status) {
        presenter.isActive = false
        presenter.onResumeInputStatusChanged(status)
    }
}
