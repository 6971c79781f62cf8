package app.measurement;

import analytics.EventLogger;

/**
 * The state of a trigger registration: registeringTrigger is set while one runs; reset and commit
 * bracket a change of the state.
 */
public abstract class AppCallbackHolder {
    public boolean registeringTrigger;

    public abstract void reset();

    public abstract void commit();

    public abstract EventLogger getLogger();

    /** Registers the app's pending trigger with the measurement service. */
    public abstract void registerTrigger();
}
