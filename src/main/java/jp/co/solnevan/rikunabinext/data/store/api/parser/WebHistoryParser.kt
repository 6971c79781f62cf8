/*
 * Deserializes a web history response body into WebHistoryResponse with a default Gson, building a
 * new Gson on every call.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import com.google.gson.GsonBuilder

import jp.co.solnevan.rikunabinext.data.entity.api.api_1020.WebHistoryResponse

class WebHistoryParser : WebApiParser<WebHistoryResponse> {
    override fun parseJson(responseBody: String): WebHistoryResponse {
        val gson = GsonBuilder().create()
        return gson.fromJson(responseBody, WebHistoryResponse::class.java)
    }
}
