package app.coroutine2;

import java.io.Serializable;

import app.eventstore.KarteUtilsKt;

import kotlin.jvm.functions.Function2;

/**
 * An empty coroutine context.
 */
public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object obj, Function2 function2) {

        return obj;
    }

    @Override
    public final Element get(Key key) {

        KarteUtilsKt.checkParameterNotNull(key, "key");
        return null;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {

        KarteUtilsKt.checkParameterNotNull(key, "key");
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {

        KarteUtilsKt.checkParameterNotNull(coroutineContext, "context");
        return coroutineContext;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
