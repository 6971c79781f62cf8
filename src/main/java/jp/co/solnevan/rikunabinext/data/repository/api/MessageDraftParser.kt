/*
 * Parses the message-draft JSON into LoadMessageDraftResponse with that class's own Gson and
 * MessageDraftResponseType. It then rewrites the title and message of every draft in the list
 * before returning the result.
 */
package jp.co.solnevan.rikunabinext.data.repository.api

import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.api.api_0162.LoadMessageDraftResponse
import jp.co.solnevan.rikunabinext.data.store.api.parser.WebApiParser

internal class MessageDraftParser : WebApiParser<LoadMessageDraftResponse> {
    override fun parseJson(json: String): LoadMessageDraftResponse {
        val type = MessageDraftResponseType().type
        val gson = LoadMessageDraftResponse.createGson()
        val result = gson.fromJson<Any>(json, type) as LoadMessageDraftResponse

        for (messageDraftInfo in result.loadMessageDraftInfoList) {
            // チルダを波ダッシュに変換
            var title = messageDraftInfo.title
            // TextUtils.isEmpty is true for both null and "", so the !! below only runs on a
            // non-null text, and a null or empty text is written back unchanged.
            if (!TextUtils.isEmpty(title)) {
                title = title!!.replace("~", "\u301c")
            }
            messageDraftInfo.title = title

            var message = messageDraftInfo.message
            if (!TextUtils.isEmpty(message)) {
                message = message!!.replace("~", "\u301c")
            }
            messageDraftInfo.message = message
        }

        return result
    }
}
