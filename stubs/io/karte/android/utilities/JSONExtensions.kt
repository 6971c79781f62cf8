// Stand-in for the KARTE SDK's JSON helper extension (io.karte.android.utilities, shrunk name j), which no registry
// here serves: NOT the real SDK. A JSONObject's top-level entries as a map, the form IdentifyEvent takes. Written in
// Kotlin because the app's Kotlin code calls it as an extension (json.j()).
package io.karte.android.utilities

import org.json.JSONObject

/** The object's entries, in the object's key order. */
fun JSONObject.j(): Map<String, Any?> {
    val map = LinkedHashMap<String, Any?>()
    for (key in keys()) {
        map[key] = opt(key)
    }
    return map
}
