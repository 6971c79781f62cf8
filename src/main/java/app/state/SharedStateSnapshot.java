package app.state;

import java.util.LinkedHashMap;
import java.util.Map;

import app.tuple.MessageCountFetcher;

/**
 * Map helpers: maps built from pairs and copies that keep the order of the entries.
 */
public final class SharedStateSnapshot {
    private SharedStateSnapshot() {
    }

    /**
     * A map of the pairs' first values to their second values, in the pairs' order; a later pair
     * with the same key wins. The map can be changed.
     */
    public static Map mapOf(MessageCountFetcher... pairs) {
        LinkedHashMap map = new LinkedHashMap(pairs.length * 4 / 3 + 1);
        for (MessageCountFetcher pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static LinkedHashMap toLinkedHashMap(Map map) {
        return new LinkedHashMap(map);
    }
}
