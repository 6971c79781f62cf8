/*
 * Parses the body into a JSON tree and maps only its "srch_rqmt_data" member onto
 * ImmediatelyApplyJobListResponse.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import com.google.gson.JsonParser
import jp.co.solnevan.rikunabinext.data.entity.api.api_0690.ImmediatelyApplyJobListResponse

class ImmediatelyApplyJobListParser : WebApiParser<ImmediatelyApplyJobListResponse> {
    override fun parseJson(responseBody: String): ImmediatelyApplyJobListResponse? {
        // srch_rqmt_data 配下をレスポンスとして解析する
        val element = JsonParser().parse(responseBody)
        // Gson throws IllegalStateException here if the root is not an object.
        val jo = element.asJsonObject
        // A missing key gives null, and Gson then returns null for the whole response.
        val dataNode = jo.get("srch_rqmt_data")
        val gson = ImmediatelyApplyJobListResponse.createGson()
        return gson.fromJson(dataNode, ImmediatelyApplyJobListResponse::class.java)
    }
}
