/*
 * Reacts to the welcome info result in one of two ways: it starts the job list load for the job
 * IDs it names, or, when there are none or the fetch failed, it delivers an empty list through the
 * presenter at once.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.domain.usecase.WelcomeInfoUseCase

class TorvanoFromCompanyListWelcomeInfoListener(
    private val presenter: TorvanoFromCompanyListPresenter
) : (WelcomeInfoUseCase.Status) -> Unit {
    override fun invoke(status: WelcomeInfoUseCase.Status) {
        when (status) {
            is WelcomeInfoUseCase.Status.Success -> {
                val jobIds = status.response?.appWlcmData.orEmpty().map { it.rqmtId }
                // With no IDs the load is skipped, and an empty list with no error code reaches
                // the delegate's onListLoaded.
                if (jobIds.isNotEmpty()) {
                    // Relies on attachFragment having set jobListUseCase; the result comes back
                    // through the job list listener.
                    presenter.jobListUseCase
                        .load(
                            SearchCondition().apply {
                                isRequiredMediationJobs = true
                                this.jobIds = jobIds
                                dispNumber = 4000
                            }
                        )
                } else {
                    presenter.jobs = ArrayList()
                    presenter.deliverJobs()
                }
            }
            is WelcomeInfoUseCase.Status.Failure -> {
                presenter.errorCode = status.errorCode
                presenter.error = status.error
                presenter.jobs = ArrayList()
                presenter.deliverJobs()
            }
        }
    }
}
