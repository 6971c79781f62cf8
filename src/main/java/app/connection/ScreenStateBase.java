/*
 * An abstract ScreenState subtype with no members, for subclasses to extend.
 */
package app.connection;

abstract public class ScreenStateBase extends ScreenState {
}
