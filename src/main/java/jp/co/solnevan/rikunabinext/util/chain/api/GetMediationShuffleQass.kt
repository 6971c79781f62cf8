/*
 * Fetches the mediation shuffle Qass data as a chain step. The request carries no parameters.
 * abTestCase is given only to MediationShuffleQassParser, which turns the response into the result
 * type. On success the response becomes result and finish receives doNext and doFinish. On any
 * error the code is OTHER with a null Error, and finish receives doNext and doError.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.entity.mp.mediation.MediationShuffleQassResponse
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.mp.parser.MediationShuffleQassParser
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * Qass取得処理
 */
class GetMediationShuffleQass(private val abTestCase: String) : CallApiTask<MediationShuffleQassResponse>(null) {

    var task: ApiTask<MediationShuffleQassResponse>? = null

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        task = WebApiService.createListTask(
            WebApiConstants.URLS.MEDIATION_SHUFFLE_QASS_URL,
            null,
            MediationShuffleQassParser(abTestCase)
        ).apply {
            enqueue(object : ApiTask.ApiTaskCallback<MediationShuffleQassResponse> {
                override fun onSuccess(response: MediationShuffleQassResponse) {
                    result = response
                    finish(doNext, doFinish)
                }

                // Neither status nor optionalStatus is examined, so every failure is reported the
                // same way.
                override fun onError(status: Int, optionalStatus: Int) {
                    errorCode = WebApiTask.ErrorCode.OTHER
                    error = null
                    finish(doNext, doError)
                }

                override fun onCancelled() {
                    finish(doNext)
                }
            })
        }
    }

    /**
     * Clearing the field after cancelling drops the reference to the cancelled task.
     */
    override fun cancelRequest() {
        MastersUtil.cancelApiTask(task)
        task = null
    }
}
