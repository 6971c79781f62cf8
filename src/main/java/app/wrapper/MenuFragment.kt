package app.wrapper

import java.util.Date

/**
 * Keeps the values last fetched (visitData) and, for each request key, when it was last fetched
 * (lastSeen).
 */
class MenuFragment {
    @JvmField
    val visitData: MutableMap<String, Any?> = HashMap()

    @JvmField
    val lastSeen: MutableMap<String, Date> = HashMap()

    fun update(values: Map<String, Any?>) {
        visitData.putAll(values)
    }
}
