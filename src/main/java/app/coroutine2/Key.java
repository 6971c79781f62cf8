package app.coroutine2;

/**
 * Identifies one kind of element in a coroutine context.
 */
public interface Key {
}
