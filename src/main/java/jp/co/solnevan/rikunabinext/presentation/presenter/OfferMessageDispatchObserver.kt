/*
 * Turns OfferDetailUseCase API statuses into presenter actions. Success hands the response to the
 * delegate's onMessageSelected. A failure picks an error display from the error code's ordinal
 * position. Any non-null status ends with the delegate's onRefresh.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferDetailUseCase
import jp.co.solnevan.rikunabinext.fragment.offermessage.OfferMessageDispatchFragment

class OfferMessageDispatchObserver<T>(
    private val presenter: OfferMessageDispatchPresenter,
    fragment: OfferMessageDispatchFragment?
) : Observer<OfferDetailUseCase.ApiStatus?> {

    override fun onChanged(status: OfferDetailUseCase.ApiStatus?) {

        // A null status is ignored entirely, including the refresh.
        status?.let {
            when (status) {
                is OfferDetailUseCase.ApiStatus.Success -> {
                    presenter.delegate.onMessageSelected(status.response)
                }
                is OfferDetailUseCase.ApiStatus.Failure -> {
                    val code = status.errorCode
                    val error = status.error
                    // エラーコードの定義順で分岐する
                    when (code.ordinal) {
                        0 -> {
                            presenter.showErrorMessage(R.string.sorry_error)
                        }
                        1 -> {
                            // messageId and offerDetailUseCase are lateinit on the presenter and
                            // must be set before a failure arrives.
                            if (presenter.offerDetailUseCase.hasErrorCode(error)) {
                                presenter.delegate.onUrlOpened(presenter.messageId)
                            } else {
                                // True only when some entry in the error list has exactly this
                                // code. A null error or null list counts as false and leads to the
                                // no_auth message.
                                val hasLogoutErrorCode = error
                                    ?.error
                                    ?.map { it.errorCode }
                                    ?.contains("api_0000_9999") == true
                                if (hasLogoutErrorCode) {
                                    presenter.showErrorViews()
                                } else {
                                    presenter.showErrorMessage(R.string.no_auth)
                                }
                            }
                        }
                        3 -> {
                            presenter.showErrorMessage(R.string.no_network)
                        }
                        else -> {
                            presenter.showErrorViews()
                        }
                    }
                }
            }
            // Runs after both success and failure handling.
            presenter.delegate.onRefresh()
        }
    }
}
