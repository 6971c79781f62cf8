/*
 * Sends the stored member's token as a JSON EldeRaSupportServiceRequest body to
 * CAREER_CHANGE_SUPPORT_SERVICE through a WebApiTask with EldeRaSupportServiceParser. It fails at
 * once with OTHER when the token is empty. Each start gets a fresh random TRANSACTION-ID header.
 * Unlike the ApiTask-based steps, the callback forwards the task's own ErrorCode and Error to the
 * chain, and cancelRequest uses cancelWebApiTask.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context
import android.text.TextUtils
import java.security.SecureRandom
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_1210.EldeRaSupportServiceRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_1210.EldeRaSupportServiceResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.EldeRaSupportServiceParser
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * 転職サービス情報取得するAPITaskのChain API版
 */
class GetEldeRaSupportService(private val context: Context)
    : CallApiTask<EldeRaSupportServiceResponse>() {

    /**
     * Set only after execute in startRequest; cancelRequest clears it again.
     */
    private var task: WebApiTask<EldeRaSupportServiceResponse>? = null

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(task)
        task = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // Read at start rather than at construction, so the token of the member stored at that
        // moment is used.
        val token = MemberDao(context).member?.token
        if (TextUtils.isEmpty(token)) {
            errorCode = WebApiTask.ErrorCode.OTHER
            error = null
            finish(doNext, doError)
            return
        }
        val callback = object : WebApiTaskCallback<EldeRaSupportServiceResponse> {
            override fun onSuccess(result: EldeRaSupportServiceResponse) {
                // The this@ qualifier is needed because the parameter named result shadows the
                // outer property.
                this@GetEldeRaSupportService.result = result
                finish(doNext, doFinish)
            }

            override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                // The task's own ErrorCode and Error are passed through unchanged instead of being
                // collapsed to OTHER.
                this@GetEldeRaSupportService.errorCode = errorCode
                this@GetEldeRaSupportService.error = error
                finish(doNext, doError)
            }

            override fun onCancelled() = finish(doNext)
        }
        val request = EldeRaSupportServiceRequest()
        // The isEmpty check above returns on null, so !! cannot throw here.
        request.accessToken = token!!
        val parser = EldeRaSupportServiceParser()
        val apiTask = WebApiTask<EldeRaSupportServiceResponse>(WebApiConstants.URLS.CAREER_CHANGE_SUPPORT_SERVICE,
                parser, request.toJson(), "application/json")
        // Transaction ID: "RNNand-" followed by 16 random alphanumeric characters
        val random = SecureRandom()
        val sb = StringBuilder(16)
        // Each of the 16 picks is uniform over the 36 characters, giving 36^16 possible suffixes
        // and an ID that is always 23 characters long: the 7-character prefix plus 16.
        for (i in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        val transactionId = "RNNand-" + sb.toString()
        apiTask.requestBuilder.header("TRANSACTION-ID", transactionId)
        apiTask.requestBuilder.header("Content-Type", "application/json")
        apiTask.execute(callback)
        task = apiTask
    }
}
