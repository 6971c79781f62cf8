/*
 * Requests master data by posting a JSON body that holds the hash value looked up through
 * MastersUtil for each of five master names. startRequest builds the request and creates a
 * WebApiTask with MasterGetParser. It then adds a random TRANSACTION-ID header and executes the
 * task. The callback stores either the response, or the server's error code and Error, before
 * calling finish. cancelRequest cancels the task through MastersUtil.cancelWebApiTask.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context
import java.security.SecureRandom
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_1110.MasterGetRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_1110.MasterGetResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.MasterGetParser
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * マスターデータ取得APIタスク
 */
class GetMaster(private val context: Context) : CallApiTask<MasterGetResponse>(null) {

    var task: WebApiTask<MasterGetResponse>? = null

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {

        // The hash values are read when the request starts, not when GetMaster is constructed.
        val request = MasterGetRequest(
            largeJbTypeHashValue = MastersUtil.getMasterHashValue(context, "large_jb_type"),
            middleJbTypeHashValue = MastersUtil.getMasterHashValue(context, "middle_jb_type"),
            smallJbTypeHashValue = MastersUtil.getMasterHashValue(context, "small_jb_type"),
            prfCndHashValue = MastersUtil.getMasterHashValue(context, "prf_cnd"),
            ctyCdHashValue = MastersUtil.getMasterHashValue(context, "cty_cd")
        )

        task = WebApiTask(WebApiConstants.URLS.MASTER_GET_URL, MasterGetParser(), request.toJson(), "application/json")
        task?.apply {
            // 取引IDは "RNNand-" に英数字16桁のランダム文字列を付けたもの
            val random = SecureRandom()
            val sb = StringBuilder(16)
            for (i in 0 until 16) {
                // nextInt(36) returns 0 to 35, which matches the 36 characters of the alphabet, so
                // every index is in range. Sixteen picks give an ID such as
                // RNNand-7K2Q0ZP4M9XA1B3C, which is 23 characters long.
                sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
            }
            requestBuilder.header("TRANSACTION-ID", "RNNand-" + sb.toString())
            requestBuilder.header(
                "Content-Type",
                "application/json"
            )
            execute(object : WebApiTaskCallback<MasterGetResponse> {
                override fun onSuccess(t: MasterGetResponse) {
                    result = t
                    finish(doNext, doFinish)
                }

                override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
                    errorCode = code
                    // The qualified name is needed because the callback's own error parameter
                    // shadows the task's property. This stores the server's Error, which may be
                    // null.
                    this@GetMaster.error = error
                    finish(doNext, doError)
                }

                override fun onCancelled() {
                    finish(doNext)
                }
            })
        }
    }

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(task)
        task = null
    }
}
