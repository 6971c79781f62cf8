/*
 * The context with no elements, kept as one shared instance: folding returns the seed untouched,
 * lookup finds nothing, removing a key leaves it empty, and adding another context just returns
 * that context.
 */
package app.coroutine2;

import java.io.Serializable;


import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * An empty coroutine context.
 */
public final class EmptyContext implements CoroutineContext, Serializable {
    /**
     * Shared singleton; ContextElement.plus compares against it by identity, so no second instance
     * should be made.
     */
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object obj, Function2 function2) {

        return obj;
    }

    @Override
    public final Element get(Key key) {

        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {

        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {

        Intrinsics.checkNotNullParameter(coroutineContext, "context");
        return coroutineContext;
    }

    @Override
    public final int hashCode() {
        // A constant hash fits a type whose only intended value is the shared instance.
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
