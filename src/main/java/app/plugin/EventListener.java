package app.plugin;

import app.module.FeatureModule;

/**
 * A module told when the visitor id is renewed, with the new id and the previous one.
 */
public interface EventListener extends FeatureModule {
    void onSessionReset(String current, String previous);
}
