/*
 * Fetches the detail of one scout message by its ID through WebApiRepository, which builds and
 * runs the task. This class keeps only the returned task for cancellation. It maps each callback
 * outcome onto the chain's result, errorCode and error before calling finish.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetailRequest
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * スカウトメール詳細情報取得
 */
class GetOfferMessageDetail(
    private val context: Context,
    private val messageId: String
) : CallApiTask<OfferMessageDetail>(null) {
    private var webApiTask: WebApiTask<OfferMessageDetail>? = null

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(webApiTask)
        webApiTask = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // The request object is built from context and messageId. The returned task is stored so
        // that cancelRequest can stop it.
        webApiTask = WebApiRepository.getOfferMessageDetail(
            OfferMessageDetailRequest(context, messageId),
            callback = object : WebApiTaskCallback<OfferMessageDetail> {
                override fun onSuccess(response: OfferMessageDetail) {
                    result = response
                    finish(doNext, doFinish)
                }

                // On cancel neither result nor error is set, and only doNext is passed to finish.
                override fun onCancelled() {
                    finish(doNext)
                }

                // The qualified this@ targets are needed because the callback parameters share the
                // names errorCode and error with the class fields.
                override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                    this@GetOfferMessageDetail.errorCode = errorCode
                    this@GetOfferMessageDetail.error = error
                    finish(doNext, doError)
                }
            }
        )
    }
}
