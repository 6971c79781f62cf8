package app.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects request parameters in the order they are put; kind tells the uses apart.
 */
public final class MapBuilder {
    public final int kind;
    public final Map map = new LinkedHashMap();

    public MapBuilder(int kind) {
        this.kind = kind;
    }
}
