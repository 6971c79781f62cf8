package app.session;

/** The app states the lifecycle state manager (SessionHolder) is told about. */
public enum LifecycleState {
    START,
    PAUSE
}
