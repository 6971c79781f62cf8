package jp.co.solnevan.rikunabinext.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.p_2;

import app.common.DateFormatCache;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Date adapter for both directions. Writing formats through DateFormatCache.format with a null
 * pattern, and reading never yields a date.
 */
public final class JSONUtil$DateSerializer<T extends Date> implements JsonSerializer, JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // Elements of any other kind are rejected; accepted ones yield no date.
        if (!(jsonElement instanceof p_2)) {
            throw new NullPointerException();
        }
        return null;
    }

    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        Date date = (Date) obj;
        // The output form depends on how format treats a null pattern.
        return new JsonPrimitive(DateFormatCache.format(null, date));
    }
}
