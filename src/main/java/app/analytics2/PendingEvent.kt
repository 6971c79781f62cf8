/*
 * Holds a queued analytics event as a row of named params. The secondary constructor serializes
 * the event with its visitor and page-view ids and starts the retry and state counters at 0.
 * parseEvent rebuilds the event from the stored JSON. The typed getters read the same params map
 * back, so keys written here must match the keys read below.
 */
package app.analytics2

import app.base.PushEventName
import app.eventstore.RowRecord
import app.dispatch2.DispatchLambda
import app.tracking.DefaultCallbacks
import org.json.JSONException
import org.json.JSONObject

class PendingEvent() : RowRecord() {
    val contract = EventParamMapper.INSTANCE

    @Suppress("UNCHECKED_CAST")
    val valuesSize: Int by lazy(DispatchLambda(this, 3) as () -> Int)

    @Throws(JSONException::class)
    constructor (
        visitorId: String?,
        originalPvId: String,
        pvId: String,
        event: DefaultCallbacks
    ) : this() {
        params["visitor_id"] = visitorId
        params["original_pv_id"] = originalPvId
        params["pv_id"] = pvId
        params["event"] = event.toJson(true).toString()
        params["retry"] = 0
        params["state"] = 0
    }

    /**
     * Missing or mistyped _is_retryable and library_name become null, but malformed JSON or
     * missing event_name or values makes getOrNull return null and the !! then throws.
     */
    fun parseEvent(): DefaultCallbacks {
        val eventJson = params["event"] as String
        return kotlin.runCatching {
            val jsonObject = JSONObject(eventJson)
            val retryable = runCatching { jsonObject.getBoolean("_is_retryable") }.getOrNull()
            val libraryName = runCatching { jsonObject.getString("library_name") }.getOrNull()
            DefaultCallbacks(
                PushEventName(jsonObject.getString("event_name"), 2),
                jsonObject.getJSONObject("values"),
                retryable,
                libraryName
            )
        }.getOrNull()!!
    }

    val originalPvId: String
        get() = params["original_pv_id"] as String

    val pvId: String
        get() = params["pv_id"] as String

    val retry: Int
        get() = params["retry"] as Int

    /**
     * Returns an empty string when the visitor id was stored as null.
     */
    val visitorId: String
        get() = (params["visitor_id"] as String?).orEmpty()
}
