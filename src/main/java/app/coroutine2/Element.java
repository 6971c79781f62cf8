package app.coroutine2;

/**
 * A coroutine context that holds one element, found by its key.
 */
public interface Element extends CoroutineContext {
    Key getKey();
}
