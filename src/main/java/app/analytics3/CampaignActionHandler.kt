package app.analytics3

import app.account.ResultCallback
import app.base.PushMessageEvent
import org.json.JSONObject

class CampaignActionHandler(private val plugin: InAppMessagingPlugin) :
    (JSONObject, String) -> Unit {

    override fun invoke(action: JSONObject, source: String) {
        // Throws JSONException if action, campaign_id or shorten_id is missing.
        val actionJson = action.getJSONObject("action")
        val campaignId = actionJson.getString("campaign_id")
        val shortenId = actionJson.getString("shorten_id")
        // The source string is recorded under the reason key.
        ResultCallback.send(
            PushMessageEvent(
                eventType = 5,
                pushMessageId = campaignId,
                token = shortenId,
                extraData = mapOf(Pair("reason", source))
            ),
            null
        )
    }
}
