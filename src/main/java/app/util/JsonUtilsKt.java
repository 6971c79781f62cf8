/*
 * Helpers for moving data between org.json values and plain Java maps and lists, merging nested
 * maps and reading a stream as text. toJsonValue recurses through maps and lists itself. It hands
 * JSON containers to the walkers forEachEntry and forEachElement, which feed each entry or element
 * to a callback. Checked exceptions raised inside forEachElement are rethrown unchanged rather
 * than wrapped.
 */
package app.util;

import app.analytics3.AppLogger;

import app.callbacks.CallbackDispatcher;

import app.callbacks.CollectingPredicate;

import kotlin.jvm.internal.Intrinsics;

import app.state.SharedStateSnapshot;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

public abstract class JsonUtilsKt {
    /**
     * Matches text made only of printable ASCII, from space through tilde. Because of the plus, an
     * empty string does not match.
     */
    public static final Pattern ASCII_PATTERN = Pattern.compile("^[\\u0020-\\u007E]+$");

    /**
     * Merges source into target in place and returns target. Source values win, except when both
     * sides hold maps: then they merge recursively. Example: target {a:{x:1}} with source
     * {a:{y:2}, b:3} gives {a:{x:1,y:2}, b:3}, while source {a:5} simply replaces a.
     */
    public static Map deepMerge(LinkedHashMap target, Map source) {
        Iterator iterator = source.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            Object value = entry.getValue();
            Object existing;
            // A key missing from target, or mapped to null there, takes the source value directly,
            // even when that value is a map.
            if ((existing = target.get(key)) == null) {
                target.put(key, value);
            } else if ((existing instanceof Map) && (value instanceof Map)) {
                LinkedHashMap merged = SharedStateSnapshot.toLinkedHashMap((Map)existing);
                deepMerge(merged, (Map)value);
                target.put(key, merged);
            } else {
                target.put(key, value);
            }
        }

        return target;
    }

    /**
     * Normalizes a value for JSON output. JSON containers are rebuilt, maps and lists are
     * formatted recursively with null results dropped, dates become whole Unix seconds, and
     * anything else is returned unchanged.
     */
    public static Object toJsonValue(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject)value;
            Intrinsics.checkNotNullParameter(object, "$this$format");
            JSONObject result = new JSONObject();
            forEachEntry(object, new MultiActionLambda(result, 0));
            return result;
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray)value;
            Intrinsics.checkNotNullParameter(array, "$this$format");
            JSONArray result = new JSONArray();
            forEachElement(array, new CallbackDispatcher(result, 4));
            return result;
        } else if (value instanceof Map) {
            Map map = (Map)value;
            LinkedHashMap formatted = new LinkedHashMap(AppLogger.mapCapacity(map.size()));
            Iterator iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                formatted.put(entry.getKey(), toJsonValue(entry.getValue()));
            }

            // drop entries whose formatted value is null
            LinkedHashMap result = new LinkedHashMap();
            Iterator formattedIterator = formatted.entrySet().iterator();

            while(formattedIterator.hasNext()) {
                Map.Entry entry = (Map.Entry)formattedIterator.next();
                if (entry.getValue() != null) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }

            return result;
        } else if (value instanceof List) {
            Iterable iterable = (Iterable)value;
            ArrayList result = new ArrayList();
            Iterator iterator = iterable.iterator();

            // Null results are skipped, so [1, null, 2] formats to [1, 2].
            while(iterator.hasNext()) {
                Object formatted = toJsonValue(iterator.next());
                if (formatted != null) {
                    result.add(formatted);
                }
            }

            return result;
        } else {
            // getTime is in milliseconds and long division truncates toward zero, so 1999 ms
            // becomes 1 and -1500 ms becomes -1.
            return value instanceof Date ? ((Date)value).getTime() / 1000L : value;
        }
    }

    /**
     * Calls action for each index from 0 to length-1 in order. Any Throwable, including a checked
     * JSONException from get or anything action throws, propagates unchanged.
     */
    public static final void forEachElement(JSONArray array, Function1 action) {
        try {
            Intrinsics.checkNotNullParameter(array, "$this$forEach");
            int length = array.length();

            for(int index = 0; index < length; ++index) {
                Object element = array.get(index);
                Intrinsics.checkNotNullExpressionValue(element, "get(index)");
                action.invoke(element);
            }
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw here only lets Java's flow analysis end the
            // method.
            throw rethrow(thrown);
        }
    }

    /**
     * Copies map into a new LinkedHashMap, keeping insertion order and dropping entries whose
     * value is null.
     */
    public static final LinkedHashMap withoutNulls(LinkedHashMap map) {
        LinkedHashMap result = new LinkedHashMap();
        Iterator iterator = map.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue());
            }
        }

        return result;
    }

    /**
     * Objects become a LinkedHashMap through toMap. Arrays become an ArrayList filled through
     * CollectingPredicate with ValueWrapperLambda. JSONObject.NULL and null become null, and other
     * values pass through.
     */
    public static final Object jsonToNative(Object value) {
        if (value instanceof JSONObject) {
            value = toMap((JSONObject)value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray)value;
            Intrinsics.checkNotNullParameter(array, "$this$toList");
            ValueWrapperLambda converter = ValueWrapperLambda.INSTANCE;
            ArrayList list = new ArrayList();
            forEachElement(array, new CollectingPredicate(list, converter));
            value = list;
        } else if (value != null && !Intrinsics.areEqual(value, JSONObject.NULL)) {
            return value;
        } else {
            value = null;
        }

        return value;
    }

    /**
     * opt does not throw for a key. A JSON null is stored as the non-null JSONObject.NULL and
     * still reaches action; only Java nulls are skipped.
     */
    public static final void forEachEntry(JSONObject object, MultiActionLambda action) {
        Intrinsics.checkNotNullParameter(object, "$this$forEach");
        Iterator keys = object.keys();
        Intrinsics.checkNotNullExpressionValue(keys, "keys()");

        while(keys.hasNext()) {
            String key = (String)keys.next();
            Object value = object.opt(key);
            if (value != null) {
                Intrinsics.checkNotNullExpressionValue(key, "key");
                action.invoke(key, value);
            }
        }

    }

    /**
     * Collects the whole stream in memory and decodes it as UTF-8, falling back to the platform
     * default charset only if UTF-8 is reported unsupported.
     */
    public static final String readString(InputStream stream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        AppLogger.copyStream(stream, output, 4096);
        String text;

        try {
            text = output.toString("UTF-8");
            Intrinsics.checkNotNullExpressionValue(text, "os.toString(\"UTF-8\")");
        } catch (UnsupportedEncodingException e) {
            text = output.toString();
            Intrinsics.checkNotNullExpressionValue(text, "os.toString()");
            return text;
        }

        return text;
    }

    public static final LinkedHashMap toMap(JSONObject object) {
        Intrinsics.checkNotNullParameter(object, "$this$toMap");
        LinkedHashMap result = new LinkedHashMap();
        forEachEntry(object, new MultiActionLambda(result, 1));
        return result;
    }

    // rethrows a checked exception such as JSONException without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave without a throws clause for it; no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
