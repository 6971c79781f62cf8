/*
 * Requests a job ranking for a list of requirement id pairs by building the WebApiTask directly
 * against a fixed URL with CommonNListJobRankingParser. Each pair becomes one RequirementIdInfo in
 * the JSON body. The callback stores the response or the error and calls finish. Every start sends
 * a new transaction id header. Unlike the other steps, it needs no Context.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import java.security.SecureRandom
import java.util.ArrayList

import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0910.CommonNListJobRankingRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0910.CommonNListJobRankingResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.CommonNListJobRankingParser
import jp.co.solnevan.rikunabinext.util.MastersUtil

class GetJobRanking(val requirementIdPairs: List<Pair<String, String?>>) : CallApiTask<CommonNListJobRankingResponse>() {

    private var apiTask: WebApiTask<CommonNListJobRankingResponse>? = null

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(apiTask)
        apiTask = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // The pairs keep their order, and an empty list gives a request with no entries. A pair
        // whose second element is null becomes an info whose second value is null.
        val idInfos = ArrayList<CommonNListJobRankingRequest.RequirementIdInfo>()
        for (idPair in requirementIdPairs) {
            idInfos.add(CommonNListJobRankingRequest.RequirementIdInfo(idPair.first, idPair.second))
        }
        val request = CommonNListJobRankingRequest(idInfos)

        // finish gets doNext with doFinish on success, doNext with doError on error, and only
        // doNext on cancel.
        val callback = object : WebApiTaskCallback<CommonNListJobRankingResponse> {
            override fun onCancelled() {
                finish(doNext)
            }

            override fun onSuccess(response: CommonNListJobRankingResponse) {
                result = response
                finish(doNext, doFinish)
            }

            override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                this@GetJobRanking.errorCode = errorCode
                this@GetJobRanking.error = error
                finish(doNext, doError)
            }
        }
        // The content type is given here and is also set as a header below.
        val task = WebApiTask<CommonNListJobRankingResponse>(
            WebApiConstants.URLS.JOB_RAKING_URL,
            CommonNListJobRankingParser(),
            request.toJson(),
            "application/json"
        )
        // Transaction id: "RNNand-" followed by 16 random alphanumeric characters
        val random = SecureRandom()
        // nextInt(36) yields 0 to 35, one index per character of the alphabet. For example, 0
        // picks '0' and 36 can never occur.
        val sb = StringBuilder(16)
        for (i in 0 until 16) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        // The id is 23 characters: the 7-character prefix followed by 16 random characters.
        val transactionId = "RNNand-" + sb.toString()
        // The headers go onto requestBuilder before execute.
        task.requestBuilder.header("TRANSACTION-ID", transactionId)
        task.requestBuilder.header("Content-Type", "application/json")
        task.execute(callback)
        // The task is kept so that cancelRequest can cancel it.
        apiTask = task
    }
}
