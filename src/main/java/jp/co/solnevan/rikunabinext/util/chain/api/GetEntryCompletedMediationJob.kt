/*
 * Fetches mediation job data for a completed entry as a chain step. The member token is read once,
 * when the object is built. startRequest fails at once with OTHER if the token is empty. Otherwise
 * it posts the token as JSON to GET_ENTRY_COMPLETED_MEDIATION_JOB_URL through a WebApiTask with
 * EntryCompletedMediationJobParser, tagged with a random TRANSACTION-ID. The callback passes the
 * task's own ErrorCode and Error to the chain, and the running task is kept for cancelRequest.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context
import android.text.TextUtils
import java.security.SecureRandom
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0830.EntryCompletedMediationJobResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.EntryCompletedMediationJobParser
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.util.MastersUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * エントリー完了時のMediationJob情報を取得するChainAPI
 */
class GetEntryCompletedMediationJob(context: Context) : CallApiTask<EntryCompletedMediationJobResponse>() {

    /**
     * Captured at construction, so a member change after that is not reflected when startRequest
     * runs.
     */
    private val token: String? = MemberDao(context).member?.token

    private var task: WebApiTask<EntryCompletedMediationJobResponse>? = null

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(task)
        task = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        if (TextUtils.isEmpty(token)) {
            errorCode = WebApiTask.ErrorCode.OTHER
            error = null
            finish(doNext, doError)
            return
        }
        // After the empty check the token is non-null, so this block always runs; let only
        // supplies it as a non-null value.
        token?.let {
            val callback = object : WebApiTaskCallback<EntryCompletedMediationJobResponse> {
                override fun onSuccess(result: EntryCompletedMediationJobResponse) {
                    this@GetEntryCompletedMediationJob.result = result
                    finish(doNext, doFinish)
                }

                override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                    // The this@ qualifier is needed because the parameters errorCode and error
                    // shadow the properties of the same name.
                    this@GetEntryCompletedMediationJob.errorCode = errorCode
                    this@GetEntryCompletedMediationJob.error = error
                    finish(doNext, doError)
                }

                override fun onCancelled() = finish(doNext)
            }
            val parser = EntryCompletedMediationJobParser()
            // The body is {"access_token": token}. JSONObject.put declares JSONException; if it is
            // thrown, json is null and building the task throws.
            val json: String? = try {
                JSONObject().put("access_token", it).toString()
            } catch (e: JSONException) {
                null
            }
            val apiTask = WebApiTask<EntryCompletedMediationJobResponse>(WebApiConstants.URLS.GET_ENTRY_COMPLETED_MEDIATION_JOB_URL,
                    parser, json!!, "application/json")
            // Transaction ID: "RNNand-" followed by 16 random alphanumeric characters
            val random = SecureRandom()
            val sb = StringBuilder(16)
            // With 36 symbols at 16 positions, the ID is 23 characters: the 7-character prefix
            // plus the random suffix.
            for (i in 0 until 16) {
                sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
            }
            val transactionId = "RNNand-" + sb.toString()
            apiTask.requestBuilder.header("TRANSACTION-ID", transactionId)
            apiTask.requestBuilder.header("Content-Type", "application/json")
            apiTask.execute(callback)
            // task is assigned after execute; until then cancelRequest has nothing to cancel.
            task = apiTask
        }
    }
}
