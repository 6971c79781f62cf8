package jobs;

import app.coroutine2.Key;

/**
 * The context key under which an exception handler element is stored.
 */
public final class ExceptionHandlerKey implements Key {
    public static final ExceptionHandlerKey INSTANCE = new ExceptionHandlerKey();

    private ExceptionHandlerKey() {
    }
}
