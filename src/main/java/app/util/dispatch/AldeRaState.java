package app.util.dispatch;

/**
 * State of the home alert that RoMediationViewModel publishes: loading, empty, success or a
 * flagged result.
 */
public abstract class AldeRaState {
}
