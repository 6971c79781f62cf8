/*
 * Registers one mediation job with the server as a CallApiTask step, building the WebApiTask
 * directly rather than through WebApiRepository. The token defaults to the stored member's token,
 * and without one the step fails locally. The request posts a JSON body with a random transaction
 * ID header. Its outcome reaches finish through AddTorvanoMediationCallback, which wraps the local
 * callback.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

import android.content.Context
import android.text.TextUtils
import java.security.SecureRandom
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0570.MediationKininiaruAdditionRequest
import jp.co.solnevan.rikunabinext.data.repository.api.AddTorvanoMediationCallback
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.EmptyResponseParser
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * 媒介求人を気になるに登録するクラス
 */
class AddTorvanoForMediation(
        val context: Context, val job: CommonNListJobEntry,
        private var token: String? = MemberDao(context).getMember()?.token
): CallApiTask<Unit>() {

    private var request: WebApiTask<Unit>? = null

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(request)
        request = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // A null or empty token fails with ErrorCode.OTHER and a null error, with no network call.
        // doNext still runs, so a chain continues.
        if (TextUtils.isEmpty(token)) {
            errorCode = WebApiTask.ErrorCode.OTHER
            error = null
            finish(doNext, doError)
        } else {
            // corpCode, windowCode and jobId are asserted non-null and throw if absent.
            val data = MediationKininiaruAdditionRequest.Data(job.corpCode!!, job.windowCode!!, job.jobId!!)
            val requestParameter = MediationKininiaruAdditionRequest(token!!, setOf(data))

            // Handled the same way as AddTorvano: success stores Unit, an error stores its code
            // and body, and cancellation passes only doNext.
            val requestCallback = object : WebApiTaskCallback<Unit> {
                override fun onCancelled() { finish(doNext) }

                override fun onSuccess(response: Unit) { result = response; finish(doNext, doFinish) }

                override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                    this@AddTorvanoForMediation.errorCode = errorCode
                    this@AddTorvanoForMediation.error = error
                    finish(doNext, doError)
                }
            }

            request = WebApiTask(
                    WebApiConstants.URLS.MEDIATION_TORVANO_ADDITION_URL,
                    EmptyResponseParser(),
                    requestParameter.toJson(),
                    "application/json"
            ).apply {
                // 16桁のランダムな英数字をトランザクションIDに付ける
                val random = SecureRandom()
                // Sixteen characters are drawn with SecureRandom from a 36-symbol alphabet of
                // digits and uppercase letters.
                val randomText = StringBuilder(16)
                repeat(16) {
                    randomText.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
                }
                requestBuilder.header("TRANSACTION-ID", "RNNand-" + randomText.toString())
                requestBuilder.header("Content-Type", "application/json")
                // The request field is assigned only after this apply block returns, so the task
                // is already executing by the time it is stored.
                execute(AddTorvanoMediationCallback(requestCallback, context))
            }
        }

    }
}
