/*
 * Gson adapters and Date subtypes for the app's JSON and parcels. Each serializer implements both
 * JsonSerializer and JsonDeserializer, so one object registered with Gson handles both directions,
 * mapping integers, message types and publication statuses to string codes and back. DetailDate
 * and SimpleDate format themselves through DateFormatCache in fixed patterns and parcel as one
 * long of epoch milliseconds. The adapters hold no fields, so one instance can serve any number of
 * calls.
 */
package jp.co.solnevan.rikunabinext.util;

import android.os.Parcel;
import android.os.Parcelable;
import app.common.DateFormatCache;
import app.eldera.ArgumentsParcelCreator;
import app.naviinfo.ReferenceStatus;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import java.lang.reflect.Type;
import java.util.Date;
import jp.co.solnevan.rikunabinext.data.entity.ui.MessageType;

public final class JSONUtil {
    private JSONUtil() {
    }

    /**
     * Date adapter for both directions. Writing formats through DateFormatCache.format with a null
     * pattern, and reading never yields a date.
     */
    public static final class DateSerializer<T extends Date> implements JsonSerializer, JsonDeserializer {
        @Override
        public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            // Elements of any other kind are rejected; accepted ones yield no date.
            if (!(jsonElement instanceof JsonPrimitive)) {
                throw new NullPointerException();
            }
            return null;
        }

        @Override
        public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
            // A value of any other type fails this cast with ClassCastException, so the adapter
            // belongs only on Date types.
            Date date = (Date) obj;
            // The output form depends on how format treats a null pattern.
            return new JsonPrimitive(DateFormatCache.format(null, date));
        }
    }

    /**
     * Date that prints with date and time to the second and parcels as its epoch milliseconds.
     */
    public static final class DetailDate extends Date implements Parcelable {

        public static final Parcelable.Creator<DetailDate> CREATOR = new ArgumentsParcelCreator(8);

        /**
         * No file descriptors are parcelled, so the flags are 0.
         */
        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final String toString() {
            return DateFormatCache.format("yyyy/MM/dd HH:mm:ss", this);
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            // Only getTime() is written, a single long; nothing else about the object crosses the
            // parcel.
            parcel.writeLong(getTime());
        }
    }

    /**
     * Integer adapter that accepts a JSON number or a numeric string and always writes a string.
     */
    public static final class IntegerSerializer implements JsonSerializer, JsonDeserializer {
        @Override
        public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            String d = jsonElement.getAsString();
            // Going through getAsString means 42 and "42" both read as 42, while "4.2", "" or
            // digits beyond the int range throw NumberFormatException.
            return Integer.valueOf(Integer.parseInt(d));
        }

        @Override
        public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
            // intValue drops any fraction and wraps longs, so 3.9 is written as "3"; the output is
            // a JSON string, the form deserialize reads back.
            int intValue = ((Number) obj).intValue();
            return new JsonPrimitive(String.valueOf(intValue));
        }
    }

    /**
     * Reads and writes a MessageType as its code ("1" received, "2" sent). Any other code reads
     * as UNKNOWN.
     */
    public static final class MessageTypeSerializer implements JsonSerializer, JsonDeserializer {
        @Override
        public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            String code = jsonElement.getAsString();
            for (MessageType messageType : MessageType.values()) {
                // values() is scanned in declaration order and the first constant whose code
                // equals the text wins.
                if (messageType.code.equals(code)) {
                    return messageType;
                }
            }
            return MessageType.UNKNOWN;
        }

        @Override
        public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
            return new JsonPrimitive(((MessageType) obj).code);
        }
    }

    /**
     * Reads and writes a job's publication status (ReferenceStatus) as its status code "0" to
     * "2". Any other code reads as null.
     */
    public static final class PublishStatusSerializer implements JsonSerializer, JsonDeserializer {
        @Override
        public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            String status = jsonElement.getAsString();
            for (ReferenceStatus referenceStatus : ReferenceStatus.values()) {
                if (referenceStatus.getStatus().equals(status)) {
                    return referenceStatus;
                }
            }
            // Unlike MessageTypeSerializer, an unknown code gives null rather than a fallback
            // constant, so the target field stays null.
            return null;
        }

        @Override
        public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
            return new JsonPrimitive(((ReferenceStatus) obj).getStatus());
        }
    }

    /**
     * Date-only counterpart of DetailDate: toString drops the time of day.
     */
    public static final class SimpleDate extends Date implements Parcelable {

        public static final Parcelable.Creator<SimpleDate> CREATOR = new ArgumentsParcelCreator(9);

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final String toString() {
            return DateFormatCache.format("yyyy/MM/dd", this);
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            // Writes the bare long, whereas JSONUtil$SimpleDate$$Parcelable writes an identity key
            // before it, so the two parcel layouts are not interchangeable.
            parcel.writeLong(getTime());
        }
    }

    /**
     * Date subtype for a time of day (SimpleTimeDeserializer reads it from HH:mm text).
     */
    public static final class SimpleTime extends Date {
    }
}
