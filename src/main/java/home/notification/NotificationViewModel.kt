package home.notification

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.lifecycle.TaskBase
import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeNotificationResponse

/**
 * Holds the home notifications for the home screen: the last loaded response, the task that is
 * loading them and the result of that load.
 */
class NotificationViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val result: MutableLiveData<NotificationResult> = MutableLiveData(NotificationIdle)

    @JvmField
    var response: HomeNotificationResponse? = null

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
