/*
 * A ViewModel that holds web history state for the UI. It has a LiveData of Success or Failure
 * statuses and an optional reference to a running API task, which is cancelled and cleared when
 * the ViewModel is cleared.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_1020.WebHistoryResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.CallApiTask

class WebHistoryUseCase(
    application: Application
) : AndroidViewModel(application) {

    val status: MutableLiveData<Status> = MutableLiveData()

    var historyTask: CallApiTask<WebHistoryResponse>? = null

    override fun onCleared() {
        historyTask?.cancel()
        historyTask = null
    }

    sealed class Status {
        class Success(val response: WebHistoryResponse) : Status()
        /**
         * Neither constructor argument is kept as a property, so observers can only tell a Failure
         * by its type.
         */
        class Failure(
            errorCode: WebApiTask.ErrorCode,
            error: Error?
        ) : Status()
    }
}
