/*
 * Turns a campaign action into a PushMessageEvent that carries its campaign and shorten IDs, with
 * the source string stored under "reason".
 */
package app.analytics3

import app.tracking.EventTracker
import app.base.PushMessageEvent
import org.json.JSONObject

class CampaignActionHandler(private val plugin: InAppMessagingPlugin) :
    (JSONObject, String) -> Unit {

    override fun invoke(action: JSONObject, source: String) {
        // getJSONObject and getString throw JSONException when a key is missing, so no event is
        // dispatched.
        val actionJson = action.getJSONObject("action")
        val campaignId = actionJson.getString("campaign_id")
        val shortenId = actionJson.getString("shorten_id")
        EventTracker.dispatchStatic(
            PushMessageEvent(5, campaignId, shortenId, mapOf(Pair("reason", source))),
            null
        )
    }
}
