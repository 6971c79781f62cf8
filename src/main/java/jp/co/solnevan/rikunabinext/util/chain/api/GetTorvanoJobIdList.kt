/*
 * Fetches a list of string IDs from the torvano job ID list URL, sending the member token and a
 * usePdt flag. If the token is null or empty, the step fails at once without creating a task.
 * Otherwise createParamTask is called with a TorvanoJobIdListRequest and a `WebApiService$1` built
 * from context, and the task is enqueued. Its callback either stores the list or maps the numeric
 * status to an error code, then calls finish.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

import android.content.Context
import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.api.api_0540.TorvanoJobIdListRequest
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.`WebApiService$1`
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * 気になる情報IDリスト取得処理
 */
class GetTorvanoJobIdList(
    private val context: Context,
    private val token: String? = MemberDao(context).getMember()?.token,
    private val usePdt: Boolean = false
) : CallApiTask<List<String>>(null) {
    var task: ApiTask<List<String>>? = null

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // TextUtils.isEmpty is true for both null and "", so either case ends the step through
        // doError with code OTHER, and task stays null.
        if (TextUtils.isEmpty(token)) {
            errorCode = WebApiTask.ErrorCode.OTHER
            error = null
            finish(doNext, doError)
            return
        }
        // The token default is read from MemberDao once, when the object is built. The isEmpty
        // check above has already ruled out null, so token!! does not throw here.
        task = WebApiService.createParamTask(
            WebApiConstants.URLS.TORVANO_JOB_ID_LIST_URL,
            TorvanoJobIdListRequest(token!!, usePdt),
            `WebApiService$1`(context)
        ).apply {
            enqueue(object : ApiTask.ApiTaskCallback<List<String>> {
                // A null list is still stored in result and still takes the doFinish path.
                override fun onSuccess(o: List<String>?) {
                    result = o
                    finish(doNext, doFinish)
                }

                override fun onError(status: Int, optionalStatus: Int) {
                    // Status 2000 gives MAINTENANCE, 3000 gives CLIENT, and any other value, such
                    // as 500, gives OTHER. optionalStatus is not used.
                    when (status) {
                        2000 -> {
                            errorCode = WebApiTask.ErrorCode.MAINTENANCE
                            error = null
                        }
                        3000 -> {
                            errorCode = WebApiTask.ErrorCode.CLIENT
                            error = null
                        }
                        else -> {
                            errorCode = WebApiTask.ErrorCode.OTHER
                            error = null
                        }
                    }
                    finish(doNext, doError)
                }

                override fun onCancelled() {
                    finish(doNext)
                }
            })
        }
    }

    override fun cancelRequest() {
        MastersUtil.cancelApiTask(task)
        task = null
    }
}
