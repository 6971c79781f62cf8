/*
 * Fetches one page of the member's torvano list, which ExaminationJobListV3Parser turns into an
 * ExaminationList. startRequest first checks that a member exists and that its token is not empty,
 * and fails with OTHER if either check does not hold. It then sends the token, the paging values,
 * isExpanded and the member's isUsePdt flag through createJsonParamTask, and enqueues the task.
 * The callback either stores the list or maps the status to an error code, and every outcome ends
 * in finish.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

import android.content.Context
import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.TorvanoListRequest
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.parser.ExaminationJobListV3Parser
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * 気になる情報取得処理
 */
class GetTorvanoList(
    private val context: Context,
    private val member: MemberDto? = MemberDao(context).getMember(),
    private val startIndex: Int,
    private val pageSize: Int,
    private val isExpanded: Boolean = false
) : CallApiTask<ExaminationList>(null) {
    var task: ApiTask<ExaminationList>? = null

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // member defaults to the MemberDao value read at construction. Because it is a val, this
        // null check lets the lines below use it without a safe call.
        if (member == null) {
            errorCode = WebApiTask.ErrorCode.OTHER
            error = null
            finish(doNext, doError)
            return
        }

        val token = member.token
        // A member with a null or empty token fails the same way as having no member, with OTHER
        // and no Error.
        if (TextUtils.isEmpty(token)) {
            errorCode = WebApiTask.ErrorCode.OTHER
            error = null
            finish(doNext, doError)
            return
        }

        val isUsePdt = member.isUsePdt

        // startIndex and pageSize are sent as decimal strings, so a startIndex of 40 and a
        // pageSize of 20 become "40" and "20".
        task = WebApiService.createJsonParamTask(
            WebApiConstants.URLS.TORVANO_LIST_URL,
            TorvanoListRequest(
                token,
                startIndex.toString(),
                pageSize.toString(),
                isExpanded,
                isUsePdt
            ),
            ExaminationJobListV3Parser(context, true)
        ).apply {
            enqueue(object : ApiTask.ApiTaskCallback<ExaminationList> {
                // A null list is still stored in result and still leads to doFinish.
                override fun onSuccess(o: ExaminationList?) {
                    result = o
                    finish(doNext, doFinish)
                }

                override fun onError(status: Int, optionalStatus: Int) {
                    // This mapping is not the same as in GetTorvanoJobIdList. Here -1 maps to
                    // NETWORK, and 3000 has no case, so it falls through to OTHER.
                    when (status) {
                        -1 -> {
                            errorCode = WebApiTask.ErrorCode.NETWORK
                            error = null
                        }
                        2000 -> {
                            errorCode = WebApiTask.ErrorCode.MAINTENANCE
                            error = null
                        }
                        else -> {
                            errorCode = WebApiTask.ErrorCode.OTHER
                            error = null
                        }
                    }
                    finish(doNext, doError)
                }

                // Only doNext is passed to finish on cancel.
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
