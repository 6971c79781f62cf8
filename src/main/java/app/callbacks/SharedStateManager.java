package app.callbacks;

import java.util.Map;
import java.util.TreeMap;

/**
 * The versions of one shared state of an extension, by version (the number of the event that set
 * it). Callers hold the manager's lock while they read and change states together.
 */
public final class SharedStateManager {
    public final Map<Integer, SharedStateEntry> states = new TreeMap<>();
}
