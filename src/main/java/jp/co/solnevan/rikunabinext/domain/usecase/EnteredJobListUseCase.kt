/*
 * Exposes the outcome of the application history fetch as LiveData. LoadCallback receives the API
 * task's result, clears historyTask and posts Success or Failure to status. StatusObserver
 * forwards only non-null values to a handler. historyTask is assigned from outside and cancelled
 * in onCleared.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0820.TotalApplicationHistory
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask

class EnteredJobListUseCase internal constructor(
    application: Application
) : AndroidViewModel(application) {

    /** 応募履歴ステータス */
    val status = MutableLiveData<Status>()
    sealed class Status {
        class Success(val history: TotalApplicationHistory) : Status()
        class Failure(
            val errorCode: WebApiTask.ErrorCode,
            val error: Error?
        ) : Status()
    }

    /** 応募履歴取得タスク */
    var historyTask: ApiTask<TotalApplicationHistory>? = null

    override fun onCleared() {
        historyTask?.cancel()
        historyTask = null
    }

    /**
     * [Status]を通知するオブザーバー。
     * @param handler [Status]を受け取るハンドラ
     */
    internal class StatusObserver(
        private val handler: (Status) -> Unit
    ) : Observer<Status?> {
        /**
         * Null values are dropped, so the handler only ever receives a real Status.
         */
        override fun onChanged(t: Status?) {
            t?.let { handler(it) }
        }
    }

    /**
     * 応募履歴取得の結果を[viewModel]のstatusに通知する
     */
    internal class LoadCallback(
        private val viewModel: EnteredJobListUseCase,
        context: Context,
        dto: MemberDto
    ) : ApiTask.ApiTaskCallback<TotalApplicationHistory> {

        /**
         * A cancelled request only drops the task reference. status is left unchanged, so
         * observers are not notified.
         */
        override fun onCancelled() {
            viewModel.historyTask = null
        }

        override fun onError(errorType: Int, httpStatus: Int) {
            // エラーの分岐 失敗をViewModelのstatusに通知する
            val errorCode =  when(errorType) {
                -1 -> WebApiTask.ErrorCode.NETWORK
                -2 -> when (httpStatus) {
                    503 -> WebApiTask.ErrorCode.MAINTENANCE
                    in 400..499 -> WebApiTask.ErrorCode.CLIENT
                    else -> WebApiTask.ErrorCode.OTHER
                }
                -3 -> WebApiTask.ErrorCode.PARSE
                else -> WebApiTask.ErrorCode.OTHER
            }
            viewModel.apply {
                historyTask = null
                // The Failure always carries a null Error, because this callback receives only the
                // type and the HTTP status.
                status.value = Status.Failure(
                    errorCode,
                    null
                )
            }
        }

        override fun onSuccess(entered: TotalApplicationHistory) {
            viewModel.apply {
                historyTask = null
                status.value = Status.Success(entered)
            }
        }
    }
}
