/*
 * Builds a default Gson and maps the value orEmptyJsonObject gives for the body onto
 * JudgeSpeedApproachResponse by reflection, with no key-by-key handling.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import com.google.gson.GsonBuilder
import jp.co.solnevan.rikunabinext.data.entity.api.api_0580.JudgeSpeedApproachResponse

class JudgeSpeedApproachParser : WebApiParser<JudgeSpeedApproachResponse> {
    override fun parseJson(responseBody: String): JudgeSpeedApproachResponse {
        val gson = GsonBuilder().create()
        val json = orEmptyJsonObject(responseBody)

        return gson.fromJson(json, JudgeSpeedApproachResponse::class.java)
    }
}
