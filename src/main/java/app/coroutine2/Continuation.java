/*
 * Callback that takes a coroutine's result through resumeWith and exposes the context it runs in.
 */
package app.coroutine2;

public interface Continuation {
    public CoroutineContext getContext();

    public void resumeWith(Object obj);
}
