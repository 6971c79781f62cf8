package jp.co.solnevan.rikunabinext.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads and writes integers as JSON strings, so 42 becomes "42".
 */
public final class JSONUtil$IntegerSerializer implements JsonSerializer, JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        String d = jsonElement.getAsString();
        // Empty or non-numeric text, or a value outside int range, throws NumberFormatException.
        return Integer.valueOf(Integer.parseInt(d));
    }

    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        // Any Number is cut to an int first, so 3.9 is written as "3".
        int intValue = ((Number) obj).intValue();
        return new JsonPrimitive(String.valueOf(intValue));
    }
}
