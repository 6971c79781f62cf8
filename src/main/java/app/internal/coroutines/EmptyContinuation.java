package app.internal.coroutines;

import app.coroutine2.Continuation;
import app.coroutine2.CoroutineContext;
import app.coroutine2.EmptyContext;

public final class EmptyContinuation implements Continuation {

    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public final CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }

    /**
     * Results are dropped. INSTANCE is shared, and its context is always EmptyContext.INSTANCE.
     */
    @Override
    public final void resumeWith(Object result) {
    }
}
