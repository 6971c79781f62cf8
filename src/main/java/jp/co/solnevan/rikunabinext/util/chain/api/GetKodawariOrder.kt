/*
 * Fetches the kodawari order list as a step in a CallApiTask chain, using a parameterless list
 * task parsed by JobDetailKodawariOrderParser. On success the response becomes result and finish
 * receives doNext and doFinish. On any error the code is set to OTHER with a null Error, and
 * finish receives doNext and doError. cancelRequest cancels the task held in the field.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.entity.mp.job.detail.JobDetailKodawariOrderParser
import jp.co.solnevan.rikunabinext.data.entity.mp.job.detail.JobDetailKodawariOrderResponse
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * こだわり特集順序リスト取得
 */
class GetKodawariOrder : CallApiTask<JobDetailKodawariOrderResponse>(null) {
    var task: ApiTask<JobDetailKodawariOrderResponse>? = null

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        task = WebApiService.createListTask(
            WebApiConstants.URLS.KODAWARI_ORDER_URL,
            null,
            JobDetailKodawariOrderParser()
        ).apply {
            enqueue(object : ApiTask.ApiTaskCallback<JobDetailKodawariOrderResponse> {
                override fun onSuccess(response: JobDetailKodawariOrderResponse) {
                    result = response
                    finish(doNext, doFinish)

                }

                override fun onError(status: Int, optionalStatus: Int) {
                    errorCode = WebApiTask.ErrorCode.OTHER
                    error = null
                    finish(doNext, doError)
                }

                // On cancel, only doNext is handed to finish, so neither doFinish nor doError is
                // passed on.
                override fun onCancelled() {
                    finish(doNext)
                }
            })
        }
    }

    /**
     * Clearing the field after cancelling leaves no reference to the cancelled task.
     */
    override fun cancelRequest() {
        MastersUtil.cancelApiTask(task)
        task = null
    }
}
