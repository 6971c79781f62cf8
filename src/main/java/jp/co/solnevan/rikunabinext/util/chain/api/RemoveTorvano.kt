/*
 * Removes one job entry through WebApiRepository.deleteTorvanoWithEmptyResponse, as one step of a
 * CallApiTask chain. The request carries a single key built from the job's corpCode, windowCode
 * and jobId. On success the step stores Unit; on error it keeps the server's code and Error.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteEntity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteRequest
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.util.MastersUtil

class RemoveTorvano(private val context: Context, private val job: CommonNListJobEntry) : CallApiTask<Unit>() {

    private var request: WebApiTask<Unit>? = null

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        @Suppress("UNUSED_VARIABLE")
        val leftList = ArrayList<TorvanoDeleteEntity>().apply { add(TorvanoDeleteEntity(job.corpCode!!, job.windowCode!!, job.jobId)) }
        // corpCode and windowCode must be non-null, or !! throws before any request is sent. jobId
        // is passed on without that check.
        val data = TorvanoDeleteRequest(context, arrayListOf(
                TorvanoDeleteEntity(job.corpCode!!, job.windowCode!!, job.jobId)))

        request = WebApiRepository.deleteTorvanoWithEmptyResponse(context, data, object : WebApiTaskCallback<Unit> {
            override fun onSuccess(response: Unit) {
                // The response has no body, so success is recorded only as Unit.
                this@RemoveTorvano.result = Unit
                finish(doNext, doFinish)
            }

            override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                this@RemoveTorvano.errorCode = errorCode
                this@RemoveTorvano.error = error
                finish(doNext, doError)
            }

            override fun onCancelled() {
                // On cancel, finish gets only doNext, and neither a result nor an error is set.
                finish(doNext)
            }
        })
    }

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(request)
        request = null
    }
}
