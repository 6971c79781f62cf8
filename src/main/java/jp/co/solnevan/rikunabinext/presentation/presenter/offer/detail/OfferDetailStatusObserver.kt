/*
 * Forwards status changes from the use case to the presenter: Success shows the response and
 * Failure shows its code and error. Any other status, including null, is ignored.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail

import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferDetailUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment

class OfferDetailStatusObserver<T>(
        private val presenter: OfferDetailPresenter,
        fragment: CommonFragment) : Observer<T?> {
    override fun onChanged(t: T?) {
        // The cast is checked only at runtime; a non-null value that is not an ApiStatus throws
        // ClassCastException.
        val status = t as OfferDetailUseCase.ApiStatus?
        presenter.run {
            when (status) {
                is OfferDetailUseCase.ApiStatus.Success -> {
                    showDetail(status.response)
                }
                is OfferDetailUseCase.ApiStatus.Failure -> {
                    showError(status.errorCode, status.error)
                }
                else -> {}
            }
        }

    }
}
