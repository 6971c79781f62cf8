/*
 * Holds the result of the hope-condition recommended job request as LiveData. Callers assign
 * apiTask and write Success or Failure into status, and StatusObserver passes each non-null status
 * to its handler. onCleared cancels and drops any task still held when the ViewModel is discarded.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.GetHopeConditionRecommendJobList

class HopeConditionRecommendJobListUseCase(
    application: Application
) : AndroidViewModel(application) {

    sealed class Status {
        class Success(
            val response: HopeConditionRecommendJobListResponse
        ) : Status()

        class Failure(
            val errorCode: WebApiTask.ErrorCode,
            val error: Error?
        ) : Status()
    }

    /** HOPE Job ステータス */
    val status = MutableLiveData<Status>()

    /** HOPE Job Task; the fragment cancels it and clears this to allow a new request. */
    var apiTask: GetHopeConditionRecommendJobList? = null

    override fun onCleared() {
        apiTask?.cancel()
        apiTask = null
    }

    /**
     * [Status]を通知するオブザーバー。
     * @param handler [Status]を受け取るハンドラ
     */
    internal class StatusObserver(
        private val handler: (Status) -> Unit
    ) : Observer<Status?> {
        override fun onChanged(t: Status?) {
            // Null values are skipped, so the handler receives only Success or Failure.
            t?.let { handler(it) }
        }
    }
}
