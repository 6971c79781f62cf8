package app.coroutine2;

import app.eventstore.KarteUtilsKt;

import kotlin.jvm.functions.Function1;

public abstract class ContextKey implements Key {
    public final Function1 safeCast;
    public final Key topKey;

    public ContextKey(Key key, Function1 safeCast) {
        KarteUtilsKt.checkParameterNotNull(key, "baseKey");
        this.safeCast = safeCast;
        this.topKey = key instanceof ContextKey ? ((ContextKey) key).topKey : key;
    }
}
