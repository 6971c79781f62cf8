package app.module;

/**
 * A module that turns an app-scheme URI into an intent; ActivityTracker.buildIntentsForUri asks each.
 */
public interface IntentRule extends FeatureModule {
}
