/*
 * Posts the scout resume publishing settings as a JSON body to the
 * UPDATE_SCOUT_RESUME_PUBLISHING_SETTINGS URL, building the WebApiTask directly instead of going
 * through a repository. Before execute, the request gets a new TRANSACTION-ID header and an
 * explicit Content-Type. EmptyResponseParser yields Unit, so success carries no data. Results,
 * errors and cancellation reach the chain callbacks in the same pattern as the other CallApiTask
 * classes here, and cancelRequest stops the stored task.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import java.security.SecureRandom
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_1040.UpdateScoutResumePublishingSettingsRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.EmptyResponseParser
import jp.co.solnevan.rikunabinext.util.MastersUtil

class UpdateScoutResumePublishingSettings(private val request: UpdateScoutResumePublishingSettingsRequest) : CallApiTask<Unit>(null) {

    private var task: WebApiTask<Unit>? = null

    override fun startRequest(
        doNext: () -> Unit,
        doFinish: () -> Unit,
        doError: () -> Unit
    ) {
        task = WebApiTask<Unit>(
            WebApiConstants.URLS.UPDATE_SCOUT_RESUME_PUBLISHING_SETTINGS,
            EmptyResponseParser(),
            request.toJson(),
            "application/json"
        ).apply {
            // 16 random alphanumeric characters prefixed with "RNNand-"
            val random = SecureRandom()
            val sb = StringBuilder(16)
            for (i in 0 until 16) {
                // Each of the 16 positions is drawn from the 36 digits and uppercase letters, so
                // the id is always 7 + 16 = 23 characters long.
                sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
            }
            val transactionId = "RNNand-" + sb.toString()
            // The headers are added to requestBuilder before execute runs in this block, so each
            // startRequest call sends its own newly generated id.
            requestBuilder.header("TRANSACTION-ID", transactionId)
            requestBuilder.header("Content-Type", "application/json")
            execute(
                object : WebApiTaskCallback<Unit> {
                    override fun onSuccess(response: Unit) {
                        this@UpdateScoutResumePublishingSettings.result = response
                        finish(doNext, doFinish)
                    }

                    override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                        this@UpdateScoutResumePublishingSettings.errorCode = errorCode
                        this@UpdateScoutResumePublishingSettings.error = error
                        finish(doNext, doError)
                    }

                    override fun onCancelled() {
                        finish(doNext)
                    }
                }
            )
        }
    }

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(task)
        task = null
    }

}
