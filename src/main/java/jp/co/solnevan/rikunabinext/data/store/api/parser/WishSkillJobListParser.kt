package jp.co.solnevan.rikunabinext.data.store.api.parser

import com.google.gson.JsonElement
import com.google.gson.JsonParser

import jp.co.solnevan.rikunabinext.data.entity.api.api_0680.WishSkillJobListResponse

class WishSkillJobListParser : WebApiParser<WishSkillJobListResponse> {

    override fun parseJson(responseBody: String): WishSkillJobListResponse {
        // asJsonObject throws IllegalStateException when the body is not a JSON object. Only the
        // object under "srch_rqmt_data" is deserialized, using the response's own Gson.
        val jsonE: JsonElement = JsonParser().parse(responseBody)
        val rawJob = jsonE.asJsonObject.getAsJsonObject("srch_rqmt_data")
        return WishSkillJobListResponse.createGson().fromJson(rawJob,
                WishSkillJobListResponse::class.java)
    }

}
