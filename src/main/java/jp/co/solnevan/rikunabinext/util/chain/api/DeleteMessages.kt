/*
 * Deletes the given message IDs through WebApiService.deleteMessages as a chain step,
 * authenticated by a token that defaults to the stored member's token. A null or empty token fails
 * at once with errorCode OTHER, and no request is made. Otherwise the returned ApiTask is kept for
 * cancelRequest. The callback reports success, error or cancellation through finish.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context
import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * The token default is evaluated once, at construction, so a member change between construction
 * and startRequest is not seen.
 */
class DeleteMessages(private val context: Context, private val token: String? = MemberDao(context).member?.token, private val messageIds: List<String>)
    : CallApiTask<Boolean>() {

    private var task: ApiTask<Boolean>? = null

    override fun cancelRequest() {
        MastersUtil.cancelApiTask(task)
        task = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // The check runs before any request is built; doError then goes through finish the same
        // way it does for a server error.
        if (TextUtils.isEmpty(token)) {
            errorCode = WebApiTask.ErrorCode.OTHER
            error = null
            finish(doNext, doError)
            return
        }
        task = WebApiService.deleteMessages(context, token, messageIds,
                object : ApiTask.ApiTaskCallback<Boolean> {
                    @Suppress("UNCHECKED_CAST")
                    override fun onSuccess(o: Boolean?) {
                        result = o as Boolean
                        finish(doNext, doFinish)
                    }

                    override fun onError(code: Int, subCode: Int) {
                        errorCode = WebApiTask.ErrorCode.OTHER
                        error = null
                        finish(doNext, doError)
                    }

                    // Cancellation hands finish only doNext, so neither doFinish nor doError is
                    // passed on.
                    override fun onCancelled() = finish(doNext)
                })
    }
}
