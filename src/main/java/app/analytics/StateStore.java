package app.analytics;

import java.util.HashMap;

/**
 * current starts null; entries is an unsynchronized HashMap.
 */
public final class StateStore {
    public final HashMap entries = new HashMap();
    public Object current = null;
}
