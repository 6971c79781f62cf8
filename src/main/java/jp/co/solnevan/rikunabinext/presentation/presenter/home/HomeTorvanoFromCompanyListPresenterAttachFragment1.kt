/*
 * Handles the welcome-info result. Success with no request IDs, or failure, delivers immediately;
 * otherwise a job search by those IDs starts, and its result is delivered separately.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.domain.usecase.WelcomeInfoUseCase

internal class HomeTorvanoFromCompanyListPresenterAttachFragment1(private val presenter: HomeTorvanoFromCompanyListPresenter) : (WelcomeInfoUseCase.Status) -> Unit {
    override fun invoke(it: WelcomeInfoUseCase.Status) {
        when (it) {
            is WelcomeInfoUseCase.Status.Success ->  {
                // Turns a null response or null data into an empty list, so both lead to the
                // empty-ID branch.
                val ids = it.response?.appWlcmData.orEmpty().map { data ->
                    data.rqmtId
                }
                if (ids.isEmpty()) {
                    // An empty list with no error code pending makes deliverResult call
                    // onJobsLoaded with no jobs.
                    presenter.jobList = ArrayList()
                    presenter.deliverResult()
                } else {
                    // Asks for up to 50 jobs, limited to the collected IDs and including mediation
                    // jobs.
                    presenter.jobListUseCase.load(SearchCondition().apply {
                        isRequiredMediationJobs = true
                        jobIds = ids
                        dispNumber = 50
                    })
                }
            }
            is WelcomeInfoUseCase.Status.Failure -> {
                presenter.code = it.errorCode
                presenter.apiErrorData = it.error
                // The empty list, together with the code set just above, sends deliverResult down
                // its error branch.
                presenter.jobList = ArrayList()
                presenter.deliverResult()
            }
        }
    }
}
