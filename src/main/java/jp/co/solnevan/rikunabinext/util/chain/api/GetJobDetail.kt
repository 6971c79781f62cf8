/*
 * Loads one job's detail as a chain step. When MastersUtil judges the stored member valid, the
 * member's token is attached; otherwise no token is sent. The request goes through
 * WebApiRepository. The callback fills result or the error fields, then calls finish with doFinish
 * on success or doError on error.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context

import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.util.MastersUtil

class GetJobDetail(val context: Context, val jobId: String) : CallApiTask<JobDetailResponse>() {

    private var apiTask: WebApiTask<JobDetailResponse>? = null

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(apiTask)
        apiTask = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // The member is read from the local database on every start, so a change to the stored
        // member between runs changes the token that is sent.
        val dao = MemberDao(context)
        val member = dao.getMember()
        var token: String? = null
        // For an invalid member, token stays null and the request carries no token. The safe call
        // keeps a null member from throwing.
        if (MastersUtil.isMemberValid(member)) {
            token = member?.token
        }

        apiTask = WebApiRepository.getJobDetail(JobDetailRequest(jobId, token), object : WebApiTaskCallback<JobDetailResponse> {
            override fun onCancelled() {
                finish(doNext)
            }

            override fun onSuccess(response: JobDetailResponse) {
                result = response
                finish(doNext, doFinish)
            }

            override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                this@GetJobDetail.errorCode = errorCode
                this@GetJobDetail.error = error
                // The error fields are written before finish runs.
                finish(doNext, doError)
            }
        })
    }
}
