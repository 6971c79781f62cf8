/*
 * Turns a feedback's extra values into JSON object text and back; null passes through as null both
 * ways.
 */
package calvizo.sds.internal.data.persistence

import androidx.room.TypeConverter
import org.json.JSONObject

/**
 * Stores a feedback's extra values as a JSON object.
 */
internal class MapConverter {

    @TypeConverter
    fun fromMap(map: Map<String, String>?): String? = map?.let { JSONObject(it as Map<*, *>).toString() }

    @TypeConverter
    fun toMap(json: String?): Map<String, String>? = json?.let { text ->
        val jsonObject = JSONObject(text)
        // Each key of the stored object becomes a map key, with its value read as text.
        jsonObject.keys().asSequence().associateWith { jsonObject.getString(it) }
    }
}
