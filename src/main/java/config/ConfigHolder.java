package config;

import kotlin.jvm.internal.Intrinsics;
import app.model3.SearchCriteria;
import karte.storage.TrackerPreferences;

public final class ConfigHolder {
    /**
     * Set while events must not be tracked for now, as in a message preview; not stored.
     */
    public static boolean temporarilyOptedOut;

    public final SearchCriteria config;

    public final TrackerPreferences store;

    /**
     * config must be non-null and is checked at construction; store is not checked and may be
     * null.
     */
    public ConfigHolder(SearchCriteria config, TrackerPreferences store) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
        this.store = store;
    }
}
