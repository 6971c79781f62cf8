package app.internal.coroutines;

import app.coroutine2.CoroutineContext;
import app.coroutine2.Element;
import app.coroutine2.Key;

import kotlin.jvm.functions.Function2;

/**
 * Keeps cause next to a wrapped context. Every CoroutineContext method forwards unchanged to the wrapped
 * context, so cause never affects get, fold, minusKey or plus.
 */
public final class CombinedCoroutineContext implements CoroutineContext {

    public final Throwable cause;

    public final CoroutineContext context;

    public CombinedCoroutineContext(CoroutineContext delegate, Throwable cause) {
        this.cause = cause;
        this.context = delegate;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.context.fold(initial, operation);
    }

    @Override
    public final Element get(Key key) {
        return this.context.get(key);
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return this.context.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return this.context.plus(context);
    }
}
