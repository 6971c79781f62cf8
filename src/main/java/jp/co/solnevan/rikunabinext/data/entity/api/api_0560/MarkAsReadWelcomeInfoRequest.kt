/*
 * Serializes a request to mark welcome info as read to JSON with Gson, which turns camelCase
 * property names into snake-case keys, so rqmtIdInfo becomes rqmt_id_info.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0560

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter

data class MarkAsReadWelcomeInfoRequest(
    val accessToken: String,
    val rqmtIdInfo: List<RqmtIdInfo>
) : JsonizeableParameter {

    override fun toJson(): String {
        return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().toJson(this)
    }

    /**
     * Gson leaves out null fields by default, so a null category code is omitted.
     */
    data class RqmtIdInfo(
        val rqmtId: String,
        val pubmtRqmtCtgryCd: String?
    )
}
