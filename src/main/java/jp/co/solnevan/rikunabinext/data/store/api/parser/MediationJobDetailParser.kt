/*
 * Deserializes a MediationJobDetailResponse straight from the body with Gson. It uses default
 * field naming, so JSON keys must match field names as declared.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import com.google.gson.GsonBuilder
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse
import jp.co.solnevan.rikunabinext.util.BooleanDeserializer
import jp.co.solnevan.rikunabinext.util.IntegerDeserializer

/**
 * [MediationJobDetailResponse]に対応するパーサー
 *
 */
class MediationJobDetailParser : WebApiParser<MediationJobDetailResponse> {

    override fun parseJson(responseBody: String): MediationJobDetailResponse {
        return GsonBuilder()
            .registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
            .registerTypeAdapter(Int::class.java, IntegerDeserializer())
            .create()
            .fromJson(responseBody, MediationJobDetailResponse::class.java)
    }
}
