/*
 * Handles the hope-condition recommendation result by clearing the loading flag first. On success
 * it hands on the job list trimmed against maxCount along with the AB result; on failure it
 * forwards the error.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.domain.usecase.HopeConditionRecommendJobListUseCase
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister

internal class NewJobListPresenterAttachFragment1(private val presenter: NewJobListPresenter) : (HopeConditionRecommendJobListUseCase.Status) -> Unit{
    override fun invoke(status: HopeConditionRecommendJobListUseCase.Status) {
        when (status) {
            is HopeConditionRecommendJobListUseCase.Status.Success -> {
                presenter.isLoading = false

                // A missing job list becomes an empty list, so onJobsLoaded is still called, just
                // with no jobs.
                val data: List<CommonNListJobEntry> = status.response.jobList?.let {
                    SearchResultHopeRegister.subMaxList(it, presenter.maxCount)
                }?: listOf()

                // The AB result is passed through as received, even when null.
                presenter.onJobsLoaded(ArrayList(data), status.response.kodawariConditionAbResult)
            }

            is HopeConditionRecommendJobListUseCase.Status.Failure -> {
                presenter.isLoading = false
                presenter.onError(status.errorCode, status.error)
            }
        }
    }
}
