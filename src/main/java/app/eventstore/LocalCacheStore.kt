package app.eventstore

import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import app.account.ResultCallback
import app.analytics2.EventParamMapper
import app.analytics2.PendingEvent

class LocalCacheStore(context: Context) {
    val cursorWindowBytes: Int
    val dbHelper: EventDatabase
    val keys = LinkedHashSet<String>()
    val pendingValues = LinkedHashMap<String, Any?>()
    /** The stored events by their row id (TaskRunnable2 kind 17 adds each one it inserts). */
    val cache = LinkedHashMap<Long, RowRecord>()
    /** Told of each stored event. */
    val listeners = mutableListOf<Any>()

    init {
        // Database version: one per entry in EventDatabase.schemas
        var version = 0
        for (migration in EventDatabase.schemas) {
            version++
        }
        dbHelper = EventDatabase(context, "krt_cache.db", null, version)
        // Falls back to the default size when the system value cannot be read
        cursorWindowBytes = runCatching {
            // The system value is in kilobytes, so 2048 becomes 2097152 bytes.
            Resources.getSystem().getInteger(Resources.getSystem().getIdentifier("config_cursorWindowSize", "integer", "android")) * 1024
        }.getOrNull() ?: DEFAULT_CURSOR_WINDOW_BYTES
    }

    companion object {
        val emptyListener = ResultCallback(0)
        /**
         * 1024 * 1024 bytes.
         */
        const val DEFAULT_CURSOR_WINDOW_BYTES = 1048576
        @JvmField
        var instance: LocalCacheStore? = null

        fun buildContentValues(store: LocalCacheStore, event: PendingEvent): ContentValues {
            val values = ContentValues()
            // These casts throw if params "event" is not a String or "state" is not an Int.
            val pairs = mapOf("visitor_id" to event.visitorId, "original_pv_id" to event.originalPvId, "pv_id" to event.pvId, "event" to event.params["event"] as String, "retry" to event.retry, "state" to event.params["state"] as Int)
            for ((key, value1) in pairs) {
                // Store each value according to its declared column type
                when (EventParamMapper.columnTypes[key]) {
                    1 -> values.put(key, value1 as Int)
                    3 -> values.put(key, value1 as String)
                    2 -> values.put(key, value1 as Double)
                    4 -> values.put(key, value1 as ByteArray)
                    else -> values.putNull(key)
                }
            }
            return values
        }
    }
}
