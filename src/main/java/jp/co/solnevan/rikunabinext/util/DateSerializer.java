/*
 * Base Gson serializer that writes a Date as a JSON string formatted with the DatePattern that a
 * subclass returns from getDateFormat.
 */
package jp.co.solnevan.rikunabinext.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import app.common.DatePattern;

import java.lang.reflect.Type;
import java.util.Date;

public abstract class DateSerializer<T extends Date> implements JsonSerializer {

    public abstract DatePattern getDateFormat();

    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        Date date = (Date) obj;
        // A null date yields null instead of a JsonPrimitive.
        if (date == null) {
            return null;
        }
        return new JsonPrimitive(DatePattern.format(getDateFormat(), date));
    }
}
