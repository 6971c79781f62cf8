package app.analytics2

import app.base.PushEventName
import app.eventstore.RowRecord
import app.dispatch2.DispatchLambda
import app.tracking.Event
import org.json.JSONException
import org.json.JSONObject

class PendingEvent() : RowRecord() {
    val contract = PendingEventContract

    @Suppress("UNCHECKED_CAST")
    val retryLimit: Int by lazy(DispatchLambda(this, 3) as () -> Int)

    @Throws(JSONException::class)
    constructor (
        visitorId: String?,
        originalPvId: String,
        pvId: String,
        event: Event
    ) : this() {
        // Stored as given, which may be null.
        values["visitor_id"] = visitorId
        values["original_pv_id"] = originalPvId
        values["pv_id"] = pvId
        // The event is kept as JSON text, built with toJson(true).
        values["event"] = event.toJson(true).toString()
        // New rows start with zero retries and state 0.
        values["retry"] = 0
        values["state"] = 0
    }

    /**
     * Throws NullPointerException when the JSON can't be parsed or lacks event_name or values. A
     * missing _is_retryable or library_name just becomes null.
     */
    fun parseEvent(): Event {
        val eventJson = values["event"] as String
        return kotlin.runCatching {
            val jsonObject = JSONObject(eventJson)
            val retryable = runCatching { jsonObject.getBoolean("_is_retryable") }.getOrNull()
            val libraryName = runCatching { jsonObject.getString("library_name") }.getOrNull()
            Event(
                PushEventName(jsonObject.getString("event_name"), 2),
                jsonObject.getJSONObject("values"),
                retryable,
                libraryName
            )
        }.getOrNull()!!
    }

    val originalPvId: String
        get() = values["original_pv_id"] as String

    val pvId: String
        get() = values["pv_id"] as String

    /**
     * Throws if retry is missing or not stored as an Int.
     */
    val retry: Int
        get() = values["retry"] as Int

    val visitorId: String
        get() = values["visitor_id"] as String
}
