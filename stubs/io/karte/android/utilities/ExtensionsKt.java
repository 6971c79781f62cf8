// Stand-in for the KARTE SDK's JSON helpers (io.karte.android.utilities.ExtensionsKt), which no registry here
// serves: NOT the real SDK. Holds the one member the app's code calls (j): a JSONObject's top-level entries as a
// map, the form IdentifyEvent takes.
package io.karte.android.utilities;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ExtensionsKt {
    private ExtensionsKt() {
    }

    /** The object's entries, in the object's key order. */
    public static Map<String, Object> j(JSONObject json) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }
}
