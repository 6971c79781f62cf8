package common.outline.support.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import jp.co.solnevan.rikunabinext.util.log.SCLog;

/**
 * Helpers the Sc-catALyst push and launch trackers use to fill their attributes.
 */
public final class OutlineHelper {

    private OutlineHelper() {
    }

    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /**
     * Puts "event8", preceded by events when it is not empty (e.g. "event16,event8"), under putKey,
     * then returns the value under getKey.
     */
    public static Object putAndGet(String events, Map<String, Object> attributes, String putKey, String getKey) {
        attributes.put(putKey, TextUtils.isEmpty(events) ? "event8" : concat(events, ",", "event8"));
        return attributes.get(getKey);
    }

    /**
     * Puts the connection counter for networkType under counterKey and value under valueKey.
     */
    public static void putTrackingProps(Context context, String networkType, Map<String, Object> attributes,
            String counterKey, String valueKey, String value) {
        attributes.put(counterKey, SCLog.b(context, networkType));
        attributes.put(valueKey, value);
    }
}
