/*
 * Handles the web history result: on success it appends the fetched entries and then builds the
 * job list, and on failure it still builds one from local history alone.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.history

import android.content.Context
import jp.co.solnevan.rikunabinext.domain.usecase.WebHistoryUseCase

class ViewedJobListPresenterAttachFragment1(private val presenter: ViewedJobListPresenter, private val context: Context) : (WebHistoryUseCase.Status) -> Unit {

    override fun invoke(status: WebHistoryUseCase.Status) {
        if (status is WebHistoryUseCase.Status.Success) {
            presenter.webHistories.addAll(status.response.webHistoryList)

            // Mirrors the empty check inside requestJobList, so the outcome is the same either
            // way.
            if(presenter.viewJobDtos.isEmpty() && presenter.webHistories.isEmpty()){
                presenter.status.value = ViewedJobListPresenter.Status.Success(emptyList())
                return
            }

            presenter.requestJobList(context)
        } else if (status is WebHistoryUseCase.Status.Failure) {
            presenter.requestJobList(context)
        }
    }
}
