/*
 * Sends a notification-config update through WebApiRepository and turns the callback into the
 * chain's doNext, doFinish and doError hooks. Before finishing, it stores either the response or
 * the error code and Error body on the inherited fields. The request is read only when
 * startRequest runs, so it can be set after construction, and cancelRequest stops the stored task.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateResponse
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.util.MastersUtil

class UpdateNotificationConfig(var request: NotificationConfigUpdateRequest? = null) : CallApiTask<NotificationConfigUpdateResponse>(null) {

    private var task: WebApiTask<NotificationConfigUpdateResponse>? = null

    override fun startRequest(
        doNext: () -> Unit,
        doFinish: () -> Unit,
        doError: () -> Unit
    ) {
        // Copying the mutable property into a local lets it smart-cast to non-null. A null request
        // fails at once with ErrorCode.OTHER and makes no network call.
        val params = request
        if (params == null) {
            errorCode = WebApiTask.ErrorCode.OTHER
            error = null
            finish(doNext, doError)
            return
        }
        task = WebApiRepository.updateNotificationConfig(
            params,
            object :
                WebApiTaskCallback<NotificationConfigUpdateResponse> {
                override fun onSuccess(response: NotificationConfigUpdateResponse) {
                    this@UpdateNotificationConfig.result = response
                    finish(doNext, doFinish)
                }

                override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                    this@UpdateNotificationConfig.errorCode = errorCode
                    this@UpdateNotificationConfig.error = error
                    finish(doNext, doError)
                }

                override fun onCancelled() {
                    // Cancellation passes only doNext, without doFinish or doError.
                    finish(doNext)
                }
            })
    }

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(task)
        task = null
    }
}
