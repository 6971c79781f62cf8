/*
 * Sends a read-status update for one target through WebApiService.updateMessageStatus, as one step
 * of a CallApiTask chain. The Boolean that comes back is stored as the result.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

import android.content.Context
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * 既読ステータス更新
 */
class MarkAsRead(private val context: Context,
                 private val token: String? = MemberDao(context).getMember()?.token,
                 private val readTargetId: String) : CallApiTask<Boolean>() {

    private var request: ApiTask<Boolean>? = null

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // The token is passed as it is, possibly null, with no local check. Because the defaulted
        // token comes before readTargetId, callers who rely on the default must pass readTargetId
        // as a named argument.
        request = WebApiService.updateMessageStatus(context, token, readTargetId,
                object : ApiTask.ApiTaskCallback<Boolean> {
                    override fun onSuccess(data: Boolean?) {
                        result = data as Boolean
                        finish(doNext, doFinish)
                    }

                    override fun onError(errorCode: Int, subCode: Int) {
                        // Failure codes are replaced by OTHER, and the error is set to null.
                        this@MarkAsRead.errorCode = WebApiTask.ErrorCode.OTHER
                        this@MarkAsRead.error = null
                        finish(doNext, doError)
                    }

                    override fun onCancelled() {
                        // Cancellation passes only doNext to finish.
                        finish(doNext)
                    }
                })
    }

    override fun cancelRequest() {
        MastersUtil.cancelApiTask(request)
        request = null
    }

}
