package app.network;

/**
 * An activity whose lifecycle the NetworkChangeReceiver reports connectivity changes to.
 */
public interface LifecycleAware {
}
