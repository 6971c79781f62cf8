/*
 * A concrete ScreenEvent subtype with no members; all its behaviour is inherited.
 */
package app.connection;

public final class ScreenEventImpl extends ScreenEvent {
}
