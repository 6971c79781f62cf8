package app.module;

/**
 * A part registered with ActivityTracker.registerModule; the tracker hands it events by the other
 * interfaces it implements. getName names it in the log.
 */
public interface FeatureModule {
    String getName();
}
