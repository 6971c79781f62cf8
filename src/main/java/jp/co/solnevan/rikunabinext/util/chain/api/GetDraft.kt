/*
 * Loads the member's draft through WebApiService.getDraft as a chain step. It uses the passed
 * token or, by default, the stored member's token, read when the object is built. The returned
 * ApiTask is held for cancelRequest. The callback sets result, or errorCode OTHER with no Error,
 * before calling finish with doNext and doFinish or doError.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.api.api_0810.Draft
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.util.MastersUtil

class GetDraft(private val context: Context, private val token: String? = MemberDao(context).member?.token)
    : CallApiTask<Draft>() {

    private var task: ApiTask<Draft>? = null

    override fun cancelRequest() {
        MastersUtil.cancelApiTask(task)
        task = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // task holds whatever getDraft returns, so cancelRequest acts on the same task the
        // callback belongs to.
        task = WebApiService.getDraft(context, token,
                object : ApiTask.ApiTaskCallback<Draft> {
                    override fun onSuccess(o: Draft?) {
                        result = o
                        finish(doNext, doFinish)
                    }

                    override fun onError(code: Int, subCode: Int) {
                        errorCode = WebApiTask.ErrorCode.OTHER
                        error = null
                        finish(doNext, doError)
                    }

                    // Cancellation passes only doNext to finish, so neither doFinish nor doError
                    // is handed over.
                    override fun onCancelled() = finish(doNext)
                })
    }
}
