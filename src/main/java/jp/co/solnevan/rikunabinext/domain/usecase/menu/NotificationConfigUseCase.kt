/*
 * Tracks the notification-config update request: statusLiveData reports a Success or a Failure,
 * and configUpdateCall holds the running request so onCleared can cancel it along with the
 * ViewModel.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.menu

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.UpdateNotificationConfig

/**
 * 通知設定更新APIユースケース
 */
class NotificationConfigUseCase(application: Application) : AndroidViewModel(application) {
    val statusLiveData = MutableLiveData<Status>()
    var configUpdateCall: UpdateNotificationConfig? = null

    sealed class Status {
        /**
         * The response is a plain constructor parameter, not a property, so observers can tell
         * only that the update succeeded and cannot read its body.
         */
        class Success(response: NotificationConfigUpdateResponse) : Status()
        class Failure(val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()
    }

    /**
     * ライフサイクル対応
     */
    override fun onCleared() {
        configUpdateCall?.cancel()
        configUpdateCall = null
    }
}
