/*
 * Holds the entered mediation job list state in a ViewModel. It exposes a LiveData of Status for
 * observers and keeps a job handle that is cancelled and dropped when the ViewModel is cleared.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.mediation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0830.EntryCompletedMediationJobResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.GetEntryCompletedMediationJob

class EnteredMediationJobListUseCase(application: Application) : AndroidViewModel(application){
    var entryJob: GetEntryCompletedMediationJob? = null

    val statusData = MutableLiveData<Status>()

    override fun onCleared() {
        entryJob?.cancel()
        entryJob = null
    }


    /**
     * Success carries the parsed response. Failure takes the error code and an optional error
     * detail as plain constructor parameters, so it exposes no properties.
     */
    sealed class Status {
        class Success(val response: EntryCompletedMediationJobResponse) : Status()
        /** 失敗.  */
        class Failure(
                errorCode: WebApiTask.ErrorCode,
                error: Error?) : Status()
    }
}
