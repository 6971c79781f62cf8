/*
 * Runs when the local query for viewed jobs completes and appends the rows to the presenter. It
 * then starts a single GetWebHistory fetch for 50 entries and posts the outcome as Success or
 * Failure on webHistoryUseCase.status, the status type that ViewedJobListPresenterAttachFragment1
 * handles.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.history

import android.content.Context
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.domain.usecase.WebHistoryUseCase
import jp.co.solnevan.rikunabinext.util.chain.api.GetWebHistory
import calvizo.core.ds.DaoAsyncQueryHandler

class ViewedJobListPresenterLoadHistory1(private val presenter: ViewedJobListPresenter) : DaoAsyncQueryHandler.OnQueryCompleteListener {

    override fun onQueryComplete(token: Int, result: Any?) {

        // A null result leaves the presenter's list untouched; the rows are appended, not
        // replaced.
        val viewJobDtos = result as MutableList<ViewJobDto>?
        if (viewJobDtos != null) {
            presenter.viewJobDtos.addAll(viewJobDtos)
        }

        // WEBの閲覧履歴を取得中でなければ取得を開始
        val webHistoryUseCase = presenter.webHistoryUseCase
        val applicationContext: Context? = webHistoryUseCase.getApplication<RikunabiNextApplication>().applicationContext
        // A non-null historyTask means a fetch was already started for this use case, so a
        // second one is not launched.
        if (applicationContext != null && webHistoryUseCase.historyTask == null) {
            // Fifty matches the cap applied to the loaded job list in
            // ViewedJobListPresenterAttachFragment2.
            val task = GetWebHistory(applicationContext, 50, true)
            webHistoryUseCase.historyTask = task
            // The callbacks assume result is set on success and errorCode is set on error;
            // otherwise the non-null assertions throw.
            task.execute(
                    onSuccess = {
                        webHistoryUseCase.status.value = WebHistoryUseCase.Status.Success(task.result!!)
                    },
                    onError = {
                        webHistoryUseCase.status.value = WebHistoryUseCase.Status.Failure(task.errorCode!!, task.error)
                    })
        }
    }

}
