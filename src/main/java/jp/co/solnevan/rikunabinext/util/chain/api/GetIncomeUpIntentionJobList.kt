/*
 * Fetches a job list by building a WebApiTask directly against a fixed URL with
 * IncomeUpIntentionJobListParser, rather than through a repository, so that it can add its own
 * headers. The request body is the JSON form of IncomeUpIntentionJobListRequest. The callback
 * stores either the response or the error and then calls finish. Every startRequest sends a new
 * transaction id.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context

import java.security.SecureRandom

import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0691.IncomeUpIntentionJobListRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0691.IncomeUpIntentionJobListResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.IncomeUpIntentionJobListParser
import jp.co.solnevan.rikunabinext.util.MastersUtil

class GetIncomeUpIntentionJobList(val context: Context) : CallApiTask<IncomeUpIntentionJobListResponse>() {

    private var apiTask: WebApiTask<IncomeUpIntentionJobListResponse>? = null

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(apiTask)
        apiTask = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        val request = IncomeUpIntentionJobListRequest(context)
        // On success, finish gets doNext and doFinish. On error it gets doNext and doError, and on
        // cancel it gets doNext alone.
        val callback = object : WebApiTaskCallback<IncomeUpIntentionJobListResponse> {
            override fun onCancelled() {
                finish(doNext)
            }

            override fun onSuccess(response: IncomeUpIntentionJobListResponse) {
                result = response
                finish(doNext, doFinish)
            }

            override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                this@GetIncomeUpIntentionJobList.errorCode = errorCode
                this@GetIncomeUpIntentionJobList.error = error
                finish(doNext, doError)
            }
        }
        // The content type is passed in here and is also repeated as a header below.
        val task = WebApiTask<IncomeUpIntentionJobListResponse>(
            WebApiConstants.URLS.INCOME_UP_INTENTION_JOB_LIST_URL,
            IncomeUpIntentionJobListParser(),
            request.toJson(),
            "application/json"
        )
        // Transaction id: "RNNand-" followed by 16 random alphanumeric characters
        val random = SecureRandom()
        // Each pick from nextInt(36) lands in the range 0 to 35, one index per alphabet character.
        // For example, 9 picks '9' and 11 picks 'B'.
        val sb = StringBuilder(16)
        for (i in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        // The prefix of 7 characters plus the 16 random ones gives a 23-character id.
        val transactionId = "RNNand-" + sb.toString()
        // Both headers are set before the task is executed.
        task.requestBuilder.header("TRANSACTION-ID", transactionId)
        task.requestBuilder.header("Content-Type", "application/json")
        task.execute(callback)
        // The reference is kept so that cancelRequest can cancel this task.
        apiTask = task
    }
}
