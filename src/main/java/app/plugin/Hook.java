package app.plugin;

import app.module.FeatureModule;

/**
 * A module that track tells of each event it queues.
 */
public interface Hook extends FeatureModule {
}
