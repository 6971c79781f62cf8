/*
 * Receives message fetch results. A success increments the presenter's successCount, records the
 * response's rcvResMsgCount and hands the response to the delegate. A failure passes its error
 * code and error to the delegate unchanged.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import androidx.fragment.app.Fragment
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferMessagesUseCase

class OfferListPresenterAttachFragmentLambda1(val presenter: OfferListPresenter, fragment: Fragment) :
    (OfferMessagesUseCase.Status) -> Unit {

    override fun invoke(status: OfferMessagesUseCase.Status) {
        when (status) {
            is OfferMessagesUseCase.Status.Success -> {
                val response = status.response
                presenter.successCount++
                presenter.resMsgCount = response.rcvResMsgCount
                presenter.delegate.onOfferMessagesLoaded(response)
            }
            is OfferMessagesUseCase.Status.Failure -> {
                val errorCode = status.errorCode
                val error = status.error
                presenter.delegate.onOfferError(errorCode, error)
            }
        }
    }
}
