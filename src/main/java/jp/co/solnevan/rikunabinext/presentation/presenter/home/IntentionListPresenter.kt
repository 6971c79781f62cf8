/*
 * Holds the recommend use case and a loading flag, and passes error and loaded-jobs events on to
 * the wrapped delegate.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.search.RecommendJobListUseCase

class IntentionListPresenter(
    private val eventDelegate: IntentionListEventDelegate
) : IntentionListEventDelegate {

    lateinit var jobListUseCase: RecommendJobListUseCase

    /**
     * Its status handler clears this on both success and failure; nothing shown here sets it to
     * true.
     */
    var isLoading = false

    override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
        eventDelegate.onError(errorCode, error)
    }

    override fun onJobsLoaded(jobs: ArrayList<CommonNListJobEntry>) {
        eventDelegate.onJobsLoaded(jobs)
    }
}
