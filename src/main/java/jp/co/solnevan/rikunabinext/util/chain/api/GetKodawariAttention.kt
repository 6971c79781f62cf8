/*
 * Fetches the kodawari attention pickup data as one step of a CallApiTask chain. startRequest
 * builds a list task for a fixed URL with no parameters and parses the body with
 * KodawariAttentionParser, then enqueues the task. Its callback stores the parsed response in
 * result and passes doNext plus either doFinish or doError to finish. The task is kept in a field
 * so that cancelRequest can cancel it later.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.entity.mp.search.KodawariAttentionResponse
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.mp.parser.KodawariAttentionParser
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * こだわり特集ピックアップ取得処理
 */
class GetKodawariAttention : CallApiTask<KodawariAttentionResponse>(null) {
    var task: ApiTask<KodawariAttentionResponse>? = null

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        task = WebApiService.createListTask(
            WebApiConstants.URLS.KODAWARI_ATTENTION_URL,
            null,
            KodawariAttentionParser()
        ).apply {
            enqueue(object : ApiTask.ApiTaskCallback<KodawariAttentionResponse> {
                override fun onSuccess(response: KodawariAttentionResponse) {
                    result = response
                    finish(doNext, doFinish)

                }

                // Both status values are ignored, so every failure is reported as OTHER with no
                // Error object.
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

    override fun cancelRequest() {
        MastersUtil.cancelApiTask(task)
        task = null
    }
}
