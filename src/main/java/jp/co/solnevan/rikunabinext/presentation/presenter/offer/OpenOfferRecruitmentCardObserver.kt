/*
 * Observes the job ID list status, forwards it once to the presenter's current success or failure
 * callback, then swaps both back to no-ops.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.domain.usecase.torvano.TorvanoJobIdListUseCase

class OpenOfferRecruitmentCardObserver(private val presenter: OpenOfferRecruitmentCardPresenter) :
    Observer<TorvanoJobIdListUseCase.Status?> {
    override fun onChanged(status: TorvanoJobIdListUseCase.Status?) {
        // A null status is ignored and leaves the callbacks attached for the next value.
        status ?: return
        when (status) {
            is TorvanoJobIdListUseCase.Status.Success -> {
                // Tags are read from the recruitment info presenter when the status arrives.
                presenter.onSuccess(
                    status.jobIds,
                    presenter.recruitmentInfoPresenter.recruitmentTags
                )
            }
            is TorvanoJobIdListUseCase.Status.Failure -> presenter.onFailure(
                status.errorCode,
                status.error
            )
        }
        // ハンドリングが終わったらDetachする
        presenter.onSuccess = NoOpSuccessCallback
        presenter.onFailure = NoOpFailureCallback
    }
}
