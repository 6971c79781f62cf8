/*
 * Deserializes a NotificationConfigUpdateResponse with Gson after passing the body through
 * orEmptyJsonObject.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateResponse
import jp.co.solnevan.rikunabinext.util.BooleanDeserializer

/**
 * [NotificationConfigUpdateResponse]に対応するパーサー
 *
 */
class NotificationConfigUpdateResponseParser : WebApiParser<NotificationConfigUpdateResponse> {


    override fun parseJson(responseBody: String): NotificationConfigUpdateResponse {
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(java.lang.Boolean.TYPE, BooleanDeserializer())
            .create()
            .fromJson(orEmptyJsonObject(responseBody), NotificationConfigUpdateResponse::class.java)
    }
}
