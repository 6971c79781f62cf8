/*
 * Maps the body straight onto CommonNListJobRankingResponse with a default Gson. An empty body
 * yields null, and Gson exceptions reach the caller unchanged.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import com.google.gson.GsonBuilder
import jp.co.solnevan.rikunabinext.data.entity.api.api_0910.CommonNListJobRankingResponse

class CommonNListJobRankingParser : WebApiParser<CommonNListJobRankingResponse> {
    override fun parseJson(responseBody: String): CommonNListJobRankingResponse? {
        return GsonBuilder().create().fromJson(
                responseBody, CommonNListJobRankingResponse::class.java)
    }
}
