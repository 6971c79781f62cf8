/*
 * Fetches the member's resume information through WebApiService.getResumeInfo as one step of a
 * CallApiTask chain. startRequest keeps the returned task so that cancelRequest can stop it. Each
 * callback records its outcome and then calls finish.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * 保有レジュメ情報取得
 */
class GetResumeInfo(private val context: Context,
                    private val token: String? = MemberDao(context).getMember()?.token) : CallApiTask<ResumeInfo>() {

    /**
     * Holds the running task only for cancelRequest, and stays null when the token check ends the
     * step early.
     */
    private var request: ApiTask<ResumeInfo>? = null

    /**
     * Unless a token is passed in, it is read from MemberDao once, when the object is built. Only
     * null is rejected here, not an empty string.
     */
    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // A null token is reported through doError before any request is made.
        if (token == null) {
            this.errorCode = WebApiTask.ErrorCode.OTHER
            this.error = null
            finish(doNext, doError)
            return
        }
        request = WebApiService.getResumeInfo(context, token,
                object : ApiTask.ApiTaskCallback<ResumeInfo> {
                    override fun onSuccess(data: ResumeInfo?) {
                        this@GetResumeInfo.result = data
                        finish(doNext, doFinish)
                    }

                    override fun onError(errorCode: Int, subCode: Int) {
                        // The errorCode and subCode from the callback are dropped, so every
                        // failure becomes OTHER with no Error object.
                        this@GetResumeInfo.errorCode = WebApiTask.ErrorCode.OTHER
                        this@GetResumeInfo.error = null
                        finish(doNext, doError)
                    }

                    override fun onCancelled() {
                        // On cancel, finish receives only doNext, and no result or error is set.
                        finish(doNext)
                    }
                })
    }

    override fun cancelRequest() {
        MastersUtil.cancelApiTask(request)
        request = null
    }

}
