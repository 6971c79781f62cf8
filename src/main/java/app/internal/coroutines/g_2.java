package app.internal.coroutines;

import app.coroutine2.CoroutineContext;

/**
 * A flow collector bound to the context it collects in (b); emissions are checked against that
 * context, so that a flow emits only from the coroutine that collects it.
 */
public class g_2 {
    public final CoroutineContext b;

    public g_2(CoroutineContext collectContext) {
        this.b = collectContext;
    }
}
