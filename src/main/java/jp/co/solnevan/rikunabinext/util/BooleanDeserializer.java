/*
 * Gson deserializer that reads any JSON value as a string and maps a null string or "0" to false.
 * Every other string, for example "1", maps to true.
 */
package jp.co.solnevan.rikunabinext.util;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class BooleanDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        String d = jsonElement.getAsString();
        // The check is on the exact string, so "0" is the only text that gives false.
        return Boolean.valueOf((d == null || TextUtils.equals(d, "0")) ? false : true);
    }
}
