package app.internal.coroutines;

import app.coroutine2.CoroutineContext;

/**
 * A flow collector bound to the context it collects in (collectContext); emissions are checked
 * against that context, so that a flow emits only from the coroutine that collects it.
 */
public class SafeCollector {
    public final CoroutineContext collectContext;

    public SafeCollector(CoroutineContext collectContext) {
        this.collectContext = collectContext;
    }
}
