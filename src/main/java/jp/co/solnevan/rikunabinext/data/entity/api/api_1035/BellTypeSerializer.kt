/*
 * Converts BellType to and from its code string for Gson, as registered in the Gson instance that
 * BellInfoDto uses.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1035

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import app.bell.BellType

/**
 * Only TODAY, DECIDED and PREV_DAY round-trip. Any other type serializes to JSON null, and any
 * other code deserializes to ERROR.
 */
class BellTypeSerializer : JsonSerializer<BellType>, JsonDeserializer<BellType> {

    override fun serialize(src: BellType, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return when (src) {
            BellType.TODAY,
            BellType.DECIDED,
            BellType.PREV_DAY -> JsonPrimitive(src.code)
            else -> JsonNull.INSTANCE
        }
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BellType? {
        // asString gives a numeric primitive's text, so a value such as 3 is compared as "3"; a
        // JSON object here makes asString throw instead of falling through to ERROR.
        return when (json.asString) {
            BellType.TODAY.code -> BellType.TODAY
            BellType.DECIDED.code -> BellType.DECIDED
            BellType.PREV_DAY.code -> BellType.PREV_DAY
            else -> BellType.ERROR
        }
    }
}
