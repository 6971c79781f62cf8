/*
 * Fetches a job list by building a WebApiTask directly against a fixed URL instead of going
 * through a repository, which lets it add its own headers. The request body is the JSON from
 * ImmediatelyApplyJobListRequest, and ImmediatelyApplyJobListParser reads the response. The
 * callback fills result or the error fields before calling finish. Each startRequest creates a
 * fresh transaction id.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context

import java.security.SecureRandom

import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0690.ImmediatelyApplyJobListRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0690.ImmediatelyApplyJobListResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.ImmediatelyApplyJobListParser
import jp.co.solnevan.rikunabinext.util.MastersUtil

class GetImmediatelyApplyJobList(val context: Context) : CallApiTask<ImmediatelyApplyJobListResponse>() {

    private var apiTask: WebApiTask<ImmediatelyApplyJobListResponse>? = null

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(apiTask)
        apiTask = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        val request = ImmediatelyApplyJobListRequest(context)
        // finish gets doNext plus doFinish on success, doNext plus doError on error, and doNext
        // alone on cancel.
        val callback = object : WebApiTaskCallback<ImmediatelyApplyJobListResponse> {
            override fun onCancelled() {
                finish(doNext)
            }

            override fun onSuccess(response: ImmediatelyApplyJobListResponse) {
                result = response
                finish(doNext, doFinish)
            }

            override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                this@GetImmediatelyApplyJobList.errorCode = errorCode
                this@GetImmediatelyApplyJobList.error = error
                finish(doNext, doError)
            }
        }
        // The content type is given to the constructor and is also set as a header below.
        val task = WebApiTask<ImmediatelyApplyJobListResponse>(
            WebApiConstants.URLS.IMMEDIATELY_APPLY_JOB_LIST_URL,
            ImmediatelyApplyJobListParser(),
            request.toJson(),
            "application/json"
        )
        // Transaction id: "RNNand-" followed by 16 random alphanumeric characters
        val random = SecureRandom()
        // nextInt(36) returns 0 to 35, which covers the 36-character alphabet exactly. For
        // example, 10 picks 'A' and 35 picks 'Z'.
        val sb = StringBuilder(16)
        for (i in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        // The id is always 23 characters long: 7 for the prefix and 16 random ones.
        val transactionId = "RNNand-" + sb.toString()
        // Both headers are added to requestBuilder before execute is called.
        task.requestBuilder.header("TRANSACTION-ID", transactionId)
        task.requestBuilder.header("Content-Type", "application/json")
        task.execute(callback)
        // Storing the task here is what lets cancelRequest stop this request.
        apiTask = task
    }
}
