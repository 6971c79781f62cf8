/*
 * Fetches the mediation shuffle ratio as one step of a call chain. startRequest builds a list task
 * for the shuffle-ratio URL with a parser made from abTestCase and enqueues it. Success passes
 * doNext and doFinish to finish, failure passes doNext and doError, and cancel passes doNext
 * alone.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.entity.mp.mediation.MediationShuffleRatioResponse
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.mp.parser.MediationShuffleRatioParser
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * シャッフル比率を取得
 */
class GetMediationShuffleRatio(private val abTestCase: String) : CallApiTask<MediationShuffleRatioResponse>(null) {
    /**
     * Set only by startRequest and cleared by cancelRequest, so it is null before the first
     * request and after a cancel.
     */
    private var apiTask: ApiTask<MediationShuffleRatioResponse>? = null

    override fun cancelRequest() {
        MastersUtil.cancelApiTask(apiTask)
        apiTask = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        apiTask = WebApiService.createListTask(WebApiConstants.URLS.MEDIATION_SHUFFLE_RATIO_URL, null, MediationShuffleRatioParser(abTestCase)).apply {
            enqueue(object : ApiTask.ApiTaskCallback<MediationShuffleRatioResponse> {
                override fun onSuccess(response: MediationShuffleRatioResponse) {
                    // result is stored before finish is called, so anything finish triggers can
                    // already read it.
                    result = response
                    finish(doNext, doFinish)
                }

                override fun onCancelled() {
                    finish(doNext)
                }

                // The two integer error details are dropped, so every failure reaches the chain as
                // OTHER with no Error object.
                override fun onError(arg1: Int, arg2: Int) {
                    errorCode = WebApiTask.ErrorCode.OTHER
                    error = null
                    finish(doNext, doError)
                }
            })
        }
    }
}
