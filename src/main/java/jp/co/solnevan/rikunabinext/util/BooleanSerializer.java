/*
 * Gson serializer that writes a Boolean as the string "1" when it is TRUE and "0" otherwise, so
 * both null and FALSE become "0".
 */
package jp.co.solnevan.rikunabinext.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class BooleanSerializer implements JsonSerializer {
    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        Boolean bool = (Boolean) obj;
        return new JsonPrimitive(Boolean.TRUE.equals(bool) ? "1" : "0");
    }
}
