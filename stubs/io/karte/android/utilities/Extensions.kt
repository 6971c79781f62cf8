// Stand-in for the KARTE SDK's JSON helper (io.karte.android.utilities, shrunk to the name j), which no registry
// here serves: NOT the real SDK. Turns a JSONObject into the plain map of values that KARTE's events take.
@file:JvmName("JsonObjectsKt")

package io.karte.android.utilities

import org.json.JSONArray
import org.json.JSONObject

/** The object's values as a map; nested objects become maps and arrays lists, JSON null becomes null. */
fun JSONObject.j(): Map<String, Any?> {
    val values = LinkedHashMap<String, Any?>()
    for (key in keys()) values[key] = plain(opt(key))
    return values
}

private fun plain(value: Any?): Any? = when (value) {
    JSONObject.NULL -> null
    is JSONObject -> value.j()
    is JSONArray -> (0 until value.length()).map { plain(value.opt(it)) }
    else -> value
}
