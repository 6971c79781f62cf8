/*
 * Fetches the scout message list. The caller's OfferMessagesRequest is serialized with toJson and
 * posted as JSON to the offer-messages URL. Each call carries a new random transaction ID header.
 * As in the other chain steps, outcomes are routed to finish, and the server's error code and
 * Error are kept.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import java.security.SecureRandom
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0120.OfferMessagesRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0120.OfferMessagesResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.OfferMessagesParser
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * スカウトメール一覧取得
 */
class GetOfferMessages(private val request: OfferMessagesRequest) : CallApiTask<OfferMessagesResponse>(null) {
    private var webApiTask: WebApiTask<OfferMessagesResponse>? = null

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(webApiTask)
        webApiTask = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // A new WebApiTask and a new transaction ID are created on each startRequest, and the
        // stored reference is replaced.
        webApiTask = WebApiTask(
            WebApiConstants.URLS.OFFER_MESSAGES_URL,
            OfferMessagesParser(),
            request.toJson(),
            "application/json"
        ).apply {
            // トランザクションID: "RNNand-" + ランダムな英数字16文字
            val random = SecureRandom()
            val sb = StringBuilder(16)
            // Each of the 16 picks draws from 36 characters, giving 36^16 possible suffixes. The
            // StringBuilder capacity of 16 matches the number of characters appended.
            for (i in 0 until 16) {
                sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
            }
            val transactionId = "RNNand-" + sb.toString()
            requestBuilder.header("TRANSACTION-ID", transactionId)
            // The content type is given both as a constructor argument and as an explicit header
            // set here.
            requestBuilder.header("Content-Type", "application/json")
            execute(object : WebApiTaskCallback<OfferMessagesResponse> {
                override fun onSuccess(response: OfferMessagesResponse) {
                    result = response
                    finish(doNext, doFinish)
                }

                override fun onCancelled() {
                    finish(doNext)
                }

                // The server's error code and Error are copied onto the step before finish, so the
                // chain sees them when doError runs.
                override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                    this@GetOfferMessages.errorCode = errorCode
                    this@GetOfferMessages.error = error
                    finish(doNext, doError)
                }
            })
        }
    }
}
