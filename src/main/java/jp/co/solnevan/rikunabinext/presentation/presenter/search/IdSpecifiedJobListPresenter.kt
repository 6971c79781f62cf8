/*
 * Connects IdSpecifiedJobListUseCase to an IdSpecifiedJobListEventDelegate: requestSearch starts a
 * load with the stored condition, and AttachFragmentListener turns each use-case Status into
 * delegate calls. The presenter's own delegate overrides just pass the calls through. useCase and
 * condition must be set before requestSearch, or it throws.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.search.IdSpecifiedJobListUseCase

class IdSpecifiedJobListPresenter(
        private val delegate: IdSpecifiedJobListEventDelegate
) : IdSpecifiedJobListEventDelegate {

    lateinit var useCase : IdSpecifiedJobListUseCase
    /**
     * Null until the first successful load.
     */
    var totalCount : Int? = null
    var condition : SearchCondition? = null

    fun requestSearch() {
        // The use case gets condition.copyMyself() instead of the stored object.
        val newCondition = condition!!.copyMyself()
        useCase.load(condition = newCondition)
    }

    override fun onApiError(errorCode: WebApiTask.ErrorCode, error: Error?) {
        delegate.onApiError(errorCode, error)
    }

    override fun onSearchResultLoaded(result: TotalSearchResult) {
        delegate.onSearchResultLoaded(result)
    }

    override fun onJobCountUpdated(count: Int) {
        delegate.onJobCountUpdated(count)
    }

    class AttachFragmentListener(
        private val presenter : IdSpecifiedJobListPresenter
    ) : (IdSpecifiedJobListUseCase.Status)-> Unit {
        /**
         * Success reports the result, records result.total as totalCount and then reports that
         * count; Failure forwards its code and error; any other status is ignored.
         */
        override fun invoke(status : IdSpecifiedJobListUseCase.Status) {
            if (status is IdSpecifiedJobListUseCase.Status.Success) {
                val result = status.result
                presenter.delegate.onSearchResultLoaded(result)
                presenter.totalCount = result.total
                presenter.delegate.onJobCountUpdated(presenter.totalCount!!)
            } else if (status is IdSpecifiedJobListUseCase.Status.Failure) {
                val errorCode = status.errorCode
                val error = status.error
                presenter.delegate.onApiError(errorCode, error)
            }
        }
    }

}
