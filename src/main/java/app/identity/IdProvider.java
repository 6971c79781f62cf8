package app.identity;

/**
 * Gives the visitor id that events are queued under (ActivityTracker.notifier).
 */
public interface IdProvider {
    String currentId();
}
