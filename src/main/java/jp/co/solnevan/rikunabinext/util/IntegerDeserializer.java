/*
 * Gson deserializer that reads a JSON element as text and parses it into an Integer, falling back
 * to 0.
 */
package jp.co.solnevan.rikunabinext.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import kotlin.text.StringsKt;

public final class IntegerDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // 0 is the result for a null element, null text or text that is not an integer, e.g. "12a"
        // gives 0 while "42" gives 42.
        Integer ret = 0;
        if (json != null) {
            String integerString = json.getAsString();
            if (integerString != null) {
                // 数値に変換できない場合は 0 のまま
                Integer parsed = StringsKt.toIntOrNull(integerString);
                if (parsed != null) {
                    ret = parsed;
                }
            }
        }
        return ret;
    }
}
