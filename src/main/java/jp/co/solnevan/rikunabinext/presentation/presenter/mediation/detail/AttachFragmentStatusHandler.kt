/*
 * Callback given to the detail use case: a Success stores its response on the presenter, then
 * passes it to onJobLoaded, and a Failure passes the error code and error to onError.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail

import androidx.fragment.app.Fragment
import jp.co.solnevan.rikunabinext.domain.usecase.mediation.MediationJobDetailUseCase.Status

/**
 * 状態変化を受け取るコールバック
 */
class AttachFragmentStatusHandler(
    private val presenter: MediationJobDetailPresenter,
    fragment: Fragment
) : (Status) -> Unit {
    override fun invoke(status: Status) {
        when (status) {
            is Status.Success -> {
                // Stored before the delegate call, so the presenter's button handlers already see
                // the response during onJobLoaded.
                presenter.response = status.response
                presenter.delegate.onJobLoaded(status.response!!)
            }
            is Status.Failure -> presenter.delegate.onError(status.errorCode, status.error)
        }
    }
}
