package app.dispatch;

/**
 * An event handed to an observer through home.notification.ResultCallbackWrapper (branch 7), which
 * passes it on when it is not null.
 */
public abstract class DispatchEvent {
}
