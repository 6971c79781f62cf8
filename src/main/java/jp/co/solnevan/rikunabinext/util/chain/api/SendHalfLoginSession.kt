/*
 * Fetches an UltraCDto through WebApiService.getUltraC and hands the outcome to the chain's
 * callbacks. Success stores the result and finishes with doFinish, and any error becomes
 * ErrorCode.OTHER with no error body and goes to doError. Cancellation finishes with doNext alone,
 * and the stored task lets cancelRequest stop the call.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.UltraCDto
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.MastersUtil

class SendHalfLoginSession(val context:Context) : CallApiTask<UltraCDto>(null) {

    private var task: ApiTask<UltraCDto?>? = null

    override fun startRequest(
        doNext: () -> Unit,
        doFinish: () -> Unit,
        doError: () -> Unit
    ) {
        task = WebApiService.getUltraC(
            context,
            object: ApiTask.ApiTaskCallback<UltraCDto> {
                override fun onSuccess(result: UltraCDto?) {
                    this@SendHalfLoginSession.result = result
                    finish(doNext, doFinish)
                }

                override fun onError(status: Int, errorCode: Int) {
                    // The HTTP status and the server errorCode passed in here are dropped, so
                    // every failure looks the same to the caller.
                    this@SendHalfLoginSession.errorCode = WebApiTask.ErrorCode.OTHER
                    error = null
                    finish(doNext, doError)
                }

                override fun onCancelled() {
                    finish(doNext)
                }
            }
        )
    }
    override fun cancelRequest() {
        MastersUtil.cancelApiTask(task)
        task = null
    }
}
