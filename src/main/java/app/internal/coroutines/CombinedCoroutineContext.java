package app.internal.coroutines;

import app.coroutine2.h_2;
import app.coroutine2.i_2;
import app.coroutine2.j_2;

import r9.p_2;

/**
 * Keeps cause next to a wrapped context. Every j_2 method forwards unchanged to the wrapped
 * context, so cause never affects get, fold, minusKey or plus.
 */
public final class CombinedCoroutineContext implements j_2 {

    public final Throwable cause;

    public final j_2 context;

    public CombinedCoroutineContext(j_2 delegate, Throwable cause) {
        this.cause = cause;
        this.context = delegate;
    }

    @Override
    public final Object fold(Object initial, p_2 operation) {
        return this.context.fold(initial, operation);
    }

    @Override
    public final h_2 get(i_2 key) {
        return this.context.get(key);
    }

    @Override
    public final j_2 minusKey(i_2 key) {
        return this.context.minusKey(key);
    }

    @Override
    public final j_2 plus(j_2 context) {
        return this.context.plus(context);
    }
}
