/*
 * Holds the PO registration status for the UI as a ViewModel. statusData carries the latest
 * Status, which PoRegistrationStatusInfoListener writes before detaching through repository and
 * key. onCleared delegates to unregister so the subscription is dropped when the ViewModel goes
 * away.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.repository.session.SessionRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.repository.IRepository

class PoRegistrationStatusUseCase(application: Application) : AndroidViewModel(application) {

    /**
     * Each registered-state variant keeps the raw scoutRegisteredStatus string; Failure keeps the
     * store's error code and optional Error.
     */
    sealed class Status {
        class Unregistered(val scoutStatus: String) : Status()
        class Registered(val scoutStatus: String) : Status()
        class Registering(val scoutStatus: String) : Status()
        class Failure(val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()
    }

    val repository: IRepository = SessionRepository()
    /**
     * Must be assigned before a listener reads it; unregister checks isInitialized, so clearing a
     * ViewModel that never subscribed does not throw.
     */
    lateinit var key: ResumeDataStore.ListenerKey
    /**
     * Set false by unregister and by the listener after its single answer.
     */
    var listening = false
    val statusData = MutableLiveData<Status>()
    var getInfoListener: ResumeDataStore.OnGetInfoListener? = null

    fun unregister() {
        if (::key.isInitialized) {
            repository.removeListener(key)
        }
        listening = false
    }

    public override fun onCleared() {
        unregister()
    }
}
