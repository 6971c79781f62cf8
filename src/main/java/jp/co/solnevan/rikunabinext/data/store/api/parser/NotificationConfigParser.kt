/*
 * Turns the body into a NotificationConfigResponse using the Gson configuration supplied by that
 * response class, after passing the body through orEmptyJsonObject.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigResponse

/**
 * [NotificationConfigResponse]に対応するパーサー
 *
 */
class NotificationConfigParser : WebApiParser<NotificationConfigResponse> {

    override fun parseJson(responseBody: String): NotificationConfigResponse {
        return NotificationConfigResponse.createGson()
            .fromJson(orEmptyJsonObject(responseBody), NotificationConfigResponse::class.java)

    }
}
