/*
 * Registers one job through WebApiRepository.addTorvanoWithEmptyResponse as a CallApiTask step, so
 * it can run alone or inside ChainCallApiManager. Every outcome is reported through finish.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionEntity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionRequest
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.util.MastersUtil

class AddTorvano
(val context: Context, val job: CommonNListJobEntry, val extraInfo: String?) : CallApiTask<Unit>() {

    private var request: WebApiTask<Unit>? = null

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(request)
        request = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // corpCode, windowCode and title.welcomeNew are asserted non-null, so a job missing any of
        // them throws before any request is made.
        val data = TorvanoAdditionEntity(
            job.corpCode!!, job.windowCode!!, job.jobId,
            job.title.settingName, job.title.employmentCode,
            job.title.welcomeNew!!, extraInfo
        )

        request = WebApiRepository.addTorvanoWithEmptyResponse(context, TorvanoAdditionRequest(context, arrayListOf(data)),
        object : WebApiTaskCallback<Unit> {
            // Cancellation passes no action to finish, so neither doFinish nor doError runs. If
            // cancel() was used, finish returns at once and doNext does not run either.
            override fun onCancelled() { finish(doNext) }

            override fun onSuccess(response: Unit) { result = response; finish(doNext, doFinish) }

            override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                // Setting errorCode makes hasResult() true, so a chain treats this step as done
                // and moves on.
                this@AddTorvano.errorCode = errorCode
                this@AddTorvano.error = error
                finish(doNext, doError)
            }
        })
    }
}
