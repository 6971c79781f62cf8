/*
 * Requests one page of the member's web history by building a WebApiTask directly instead of going
 * through a service helper. startRequest checks the stored token, builds the JSON body, tags the
 * request with a random TRANSACTION-ID header and executes it. The callback stores either the
 * parsed response or the server's error code and Error, then calls finish. The task is kept so
 * that cancelRequest can cancel it.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

import android.content.Context
import android.text.TextUtils
import java.security.SecureRandom
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.entity.api.api_1020.WebHistoryRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_1020.WebHistoryResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.WebHistoryParser
import jp.co.solnevan.rikunabinext.util.MastersUtil

class GetWebHistory(context: Context,
                    private val page: Int,
                    private val includeAll: Boolean): CallApiTask<WebHistoryResponse>() {

    /**
     * The token is read from MemberDao once, at construction, so a later login or logout is not
     * seen by this instance.
     */
    private var token: String? = MemberDao(context).getMember()?.token
    private var request: WebApiTask<WebHistoryResponse>? = null

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // isEmpty is true for both null and "", so the token!! below cannot fail.
        if (TextUtils.isEmpty(token)) {
            errorCode = WebApiTask.ErrorCode.OTHER
            error = null
            finish(doNext, doError)
            return
        }
        // page is sent as a string, so page 2 becomes "2". The third field is left null and
        // includeAll is passed through unchanged.
        val params: JsonizeableParameter = WebHistoryRequest(token!!, page.toString(), null, includeAll)
        val callback = object : WebApiTaskCallback<WebHistoryResponse> {

                    override fun onSuccess(response: WebHistoryResponse) {
                        result = response
                        finish(doNext, doFinish)
                    }

                    override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                        this@GetWebHistory.errorCode = errorCode
                        this@GetWebHistory.error = error
                        finish(doNext, doError)
                    }

                    override fun onCancelled() {
                        finish(doNext)
                    }
                }
        val task = WebApiTask<WebHistoryResponse>(WebApiConstants.URLS.WEB_VIEW_HISTORY, WebHistoryParser(),
                params.toJson(), "application/json")
        // transaction id: "RNNand-" followed by 16 random alphanumeric characters
        val random = SecureRandom()
        val sb = StringBuilder(16)
        for (index in 0 until 16) {
            // nextInt(36) yields 0 to 35, one index for each character of the 36-character
            // alphabet. That gives 36^16 possible suffixes.
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        val transactionId = "RNNand-" + sb.toString()
        // Both headers are added to requestBuilder before execute is called.
        task.requestBuilder.header("TRANSACTION-ID", transactionId)
        task.requestBuilder.header("Content-Type", "application/json")
        task.execute(callback)
        request = task
    }

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(request)
        request = null
    }
}
