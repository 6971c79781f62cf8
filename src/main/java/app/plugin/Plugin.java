package app.plugin;

import app.lifecycle2.ActivityTracker;

/**
 * A library that plugs into the tracker: initialize hands it the tracker once.
 */
public interface Plugin {
    boolean isEnabled();

    String getName();

    String getVersion();

    void initialize(ActivityTracker app);
}
