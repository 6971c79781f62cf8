/*
 * Requests the wish skill job list by building a WebApiTask directly. The JSON body comes from
 * WishSkillJobListRequest(context), and the request carries a random TRANSACTION-ID header. Unlike
 * the token-based steps, this one makes no member check before sending. The callback stores either
 * the parsed response or the server's error code and Error, then calls finish, and cancelRequest
 * cancels the kept task.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context
import java.security.SecureRandom
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.entity.api.api_0680.WishSkillJobListRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0680.WishSkillJobListResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.WishSkillJobListParser
import jp.co.solnevan.rikunabinext.util.MastersUtil

class GetWishSkillJobList(private val context: Context) : CallApiTask<WishSkillJobListResponse>() {

    private var request: WebApiTask<WishSkillJobListResponse>? = null

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // The body is built from context alone and serialized with toJson as the task's payload.
        val params: JsonizeableParameter = WishSkillJobListRequest(context)
        val callback = object : WebApiTaskCallback<WishSkillJobListResponse> {

                    override fun onSuccess(response: WishSkillJobListResponse) {
                        result = response
                        finish(doNext, doFinish)
                    }

                    override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                        // The server's error code and Error body pass through unchanged, unlike
                        // the ApiTask-based steps, which collapse every failure to OTHER.
                        this@GetWishSkillJobList.errorCode = errorCode
                        this@GetWishSkillJobList.error = error
                        finish(doNext, doError)
                    }

                    override fun onCancelled() {
                        finish(doNext)
                    }
                }
        val task = WebApiTask<WishSkillJobListResponse>(WebApiConstants.URLS.WISH_SKILL_JOB_LIST_URL,
                WishSkillJobListParser(), params.toJson(), "application/json")
        // transaction id: "RNNand-" followed by 16 random alphanumeric characters
        val random = SecureRandom()
        val sb = StringBuilder(16)
        for (index in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        // The id is always 23 characters long: the 7-character prefix plus 16 characters drawn
        // from 0-9 and A-Z.
        val transactionId = "RNNand-" + sb.toString()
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
