package app.connection;

/**
 * The common type of the screen events.
 */
public abstract class ScreenEvent {
}
