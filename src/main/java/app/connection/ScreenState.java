package app.connection;

/**
 * The common type of the screen states.
 */
public abstract class ScreenState {
}
