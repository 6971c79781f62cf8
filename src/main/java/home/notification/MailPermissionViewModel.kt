package home.notification

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.lifecycle.TaskBase

/**
 * Holds the state of the mail permission request (an app.mailpermission.MailPermissionStatus) and
 * the update task that is running for it.
 */
class MailPermissionViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val stateLiveData: MutableLiveData<Any?> = MutableLiveData()

    /**
     * Kept so that the running task can be cancelled when the model is cleared.
     */
    @JvmField
    var task: TaskBase? = null

    override fun onCleared() {
        task?.cancel()
        task = null
    }
}
