/*
 * Turns a use case status into delegate calls: Success goes through the presenter's
 * onJobListLoaded, and Failure goes straight to the presenter's delegate, so both end at the same
 * delegate.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import jp.co.solnevan.rikunabinext.domain.usecase.search.IdSpecifiedJobListUseCase

class OpenOfferJobListStatusHandler(private val presenter: OpenOfferJobListPresenter) :
    (IdSpecifiedJobListUseCase.Status) -> Unit {
    override fun invoke(status: IdSpecifiedJobListUseCase.Status) {
        when (status) {
            is IdSpecifiedJobListUseCase.Status.Success -> presenter.onJobListLoaded(status.result)
            is IdSpecifiedJobListUseCase.Status.Failure -> presenter.delegate.onJobListError(
                status.errorCode,
                status.error
            )
        }
    }
}
