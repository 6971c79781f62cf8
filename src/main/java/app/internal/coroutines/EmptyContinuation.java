package app.internal.coroutines;

import app.coroutine2.j_2;
import app.coroutine2.k_2;

public final class EmptyContinuation implements i9.e {

    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public final j_2 getContext() {
        return k_2.a;
    }

    /**
     * Results are dropped. INSTANCE is shared, and its context is always k_2.a.
     */
    @Override
    public final void resumeWith(Object result) {
    }
}
