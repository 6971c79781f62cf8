package app.plugin;

import app.module.FeatureModule;

/**
 * A module whose settings (a Settings2) stand in the tracker's config.
 */
public interface Configurable extends FeatureModule {
}
