/*
 * Handles a recommended-jobs result by clearing the loading flag first. Success filters and
 * dedupes the jobs and hands them on together with the limit 50; failure forwards the error code
 * and error.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home

import jp.co.solnevan.rikunabinext.domain.usecase.search.RecommendJobListUseCase
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister

internal class IntentionListPresenterAttachFragment1(private val presenter: IntentionListPresenter) : (RecommendJobListUseCase.Status) -> Unit{
    override fun invoke(status: RecommendJobListUseCase.Status) {
        when (status) {
            is RecommendJobListUseCase.Status.Success -> {
                presenter.isLoading = false
                // Drops already entered jobs and duplicate job IDs
                val data = status.result.jobs.filter {
                        // distinctBy keeps the first entry for each jobId. For example, entries
                        // with ids 1 (entered), 1, 2, 1 reduce to ids 1 and 2.
                        !it.isEntered
                    }.distinctBy { job ->
                        job.jobId
                    }
                presenter.onJobsLoaded(ArrayList(SearchResultHopeRegister.subMaxList(data, 50)))
            }

            is RecommendJobListUseCase.Status.Failure -> {
                presenter.isLoading = false
                presenter.onError(status.errorCode, status.error)
            }
        }
    }
}
