/*
 * Gathers the outcome of a welcome-info call and an ID-based job search into three fields, then
 * turns them into exactly one delegate callback. The status handlers in the AttachFragment classes
 * write jobList, code and apiErrorData and then call deliverResult, which reads and clears them.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.WelcomeInfoUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.search.IdSpecifiedJobListUseCase

class HomeTorvanoFromCompanyListPresenter(
        private val delegate: HomeTorvanoFromCompanyListEventDelegate
) : HomeTorvanoFromCompanyListEventDelegate {

    lateinit var welcomeInfoUseCase: WelcomeInfoUseCase

    lateinit var jobListUseCase: IdSpecifiedJobListUseCase
        /**
         * Outside code can read the use case, but only code in the same module can replace it.
         */
        internal set

    internal var jobList: List<CommonNListJobEntry>? = null

    internal var code: WebApiTask.ErrorCode? = null

    internal var apiErrorData: Error? = null

    /**
     * Does nothing while jobList is null. Reports an error only when a code is set and the list is
     * empty; a code with 3 jobs still yields onJobsLoaded with those 3. Clearing all three fields
     * afterwards keeps a stale error from leaking into the next load.
     */
    internal fun deliverResult() {
        val jobs = jobList
        if (jobs != null) {
            val errorCode = code
            if (errorCode != null && jobs.isEmpty()) {
                delegate.onError(errorCode, apiErrorData)
            } else {
                val data = ArrayList<CommonNListJobEntry>().apply { addAll(jobs) }
                delegate.onJobsLoaded(data)
            }
            jobList = null
            code = null
            apiErrorData = null
        }
    }

    override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
        delegate.onError(errorCode, error)
    }

    override fun onJobsLoaded(jobs: ArrayList<CommonNListJobEntry>) {
        delegate.onJobsLoaded(jobs)
    }
}
