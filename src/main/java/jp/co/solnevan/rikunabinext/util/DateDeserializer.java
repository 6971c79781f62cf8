/*
 * Base Gson deserializer for Date subclasses. A subclass supplies an empty instance through
 * createDate and the pattern through getDateFormat. A null or empty string yields null; any other
 * string is parsed and its time is copied into the new instance.
 */
package jp.co.solnevan.rikunabinext.util;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import app.common.DatePattern;

import java.lang.reflect.Type;
import java.util.Date;

public abstract class DateDeserializer<T extends Date> implements JsonDeserializer {

    /**
     * Called for each non-empty value, and the result is then changed with setTime, so each call
     * should return its own instance.
     */
    public abstract Date createDate();

    public abstract DatePattern getDateFormat();

    @Override
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        Date dateCreateDate = null;
        String d = jsonElement.getAsString();
        if (d != null) {
            if (true ^ TextUtils.isEmpty(d)) {
                dateCreateDate = createDate();
                // Only the millisecond time of the parsed Date is kept, so the result has the
                // subclass type that createDate chose.
                dateCreateDate.setTime(DatePattern.parse(getDateFormat(), d).getTime());
            }
        }
        return dateCreateDate;
    }
}
