/*
 * Sends a mediation removal request for one job through
 * WebApiRepository.removeTorvanoForMediation, as one step of a CallApiTask chain. It first checks
 * the member token, then sends the token with a single job key. On success it stores Unit, on
 * error it keeps the server's code and Error, and on cancel it passes only doNext to finish.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

import android.content.Context
import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0575.MediationKininiaruRemovalRequest
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.log.ReproUtil

class RemoveTorvanoForMediation(private val context: Context,
                                 private val job: CommonNListJobEntry,
                                 private var token: String? = MemberDao(context).getMember()?.token)
    : CallApiTask<Unit>() {

    private var request: WebApiTask<Unit>? = null

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // Unless a token is passed in, it is read from MemberDao at construction. isEmpty rejects
        // both null and "", so the token!! below never sees null.
        if (TextUtils.isEmpty(token)) {
            errorCode = WebApiTask.ErrorCode.OTHER
            error = null
            finish(doNext, doError)
            return
        }
        // All three of corpCode, windowCode and jobId must be non-null here, which is stricter
        // than RemoveTorvano, where jobId goes through unchecked. The single Data entry is wrapped
        // by ReproUtil.singletonSetOf before going into the request.
        val data = ReproUtil.singletonSetOf(MediationKininiaruRemovalRequest.Data(job.corpCode!!, job.windowCode!!, job.jobId!!))
        val params = MediationKininiaruRemovalRequest(token!!, data)
        request = WebApiRepository.removeTorvanoForMediation(context, params,
                object : WebApiTaskCallback<Unit> {

                    override fun onSuccess(response: Unit) {
                        // The removal call returns no payload, so Unit marks success.
                        result = Unit
                        finish(doNext, doFinish)
                    }

                    override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                        this@RemoveTorvanoForMediation.errorCode = errorCode
                        this@RemoveTorvanoForMediation.error = error
                        finish(doNext, doError)
                    }

                    override fun onCancelled() {
                        finish(doNext)
                    }
                })
    }

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(request)
        request = null
    }
}
