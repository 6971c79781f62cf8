package app.connection;

/**
 * A concrete ScreenState subtype with no members of its own.
 */
public final class ScreenStateDefault extends ScreenState {
}
