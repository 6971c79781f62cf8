/*
 * Fetches the details of the mediation job identified by jobId, posting it as JSON together with
 * the member's isUsePdt flag and token. The member is read from MemberDao once, when the object is
 * built. startRequest then builds the request, adds a random TRANSACTION-ID header and executes
 * the WebApiTask. Its callback stores either the response, or the error code and Error, before
 * calling finish. cancelRequest cancels the held task and clears the field.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

import android.content.Context
import java.security.SecureRandom
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.MediationJobDetailParser
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * メディエーション求人詳細取得
 */
class GetMediationJobDetail(context: Context, private val jobId: String) : CallApiTask<MediationJobDetailResponse>(null) {

    /**
     * This is evaluated at construction, so a change to the stored member after that point is not
     * seen by this request.
     */
    private val member: MemberDto? = MemberDao(context).getMember()

    var task: WebApiTask<MediationJobDetailResponse>? = null

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {

        // With no member, the request is still sent, with isUsePdt false and a null token. There
        // is no early exit here, unlike the torvano calls.
        val request = MediationJobDetailRequest(
            member?.isUsePdt ?: false,
            member?.token,
            jobId
        )

        task = WebApiTask(WebApiConstants.URLS.MEDIATION_JOB_DETAIL_URL, MediationJobDetailParser(), request.toJson(), "application/json")
        task?.apply {
            // 取引IDは "RNNand-" に英数字16桁のランダム文字列を付けたもの
            val random = SecureRandom()
            val sb = StringBuilder(16)
            for (i in 0 until 16) {
                // This uses the same transaction ID scheme as GetMaster: sixteen SecureRandom
                // picks from 36 characters, each index from 0 to 35.
                sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
            }
            requestBuilder.header("TRANSACTION-ID", "RNNand-" + sb.toString())
            requestBuilder.header(
                "Content-Type",
                "application/json"
            )
            execute(object : WebApiTaskCallback<MediationJobDetailResponse> {
                override fun onSuccess(t: MediationJobDetailResponse) {
                    result = t
                    finish(doNext, doFinish)
                }

                override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
                    errorCode = code
                    // The qualified name is needed to reach the property, because the callback's
                    // error parameter would otherwise shadow it.
                    this@GetMediationJobDetail.error = error
                    finish(doNext, doError)
                }

                // Only doNext goes to finish on cancel; doFinish and doError are left out.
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
