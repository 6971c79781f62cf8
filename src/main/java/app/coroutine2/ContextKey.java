/*
 * A key that refers back to a base key and carries a safeCast function alongside it.
 */
package app.coroutine2;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContextKey implements Key {
    public final Function1 safeCast;
    public final Key topKey;

    public ContextKey(Key key, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(key, "baseKey");
        this.safeCast = safeCast;
        // Chained keys collapse: wrapping a ContextKey stores that key's topKey, so topKey is
        // never itself a ContextKey.
        this.topKey = key instanceof ContextKey ? ((ContextKey) key).topKey : key;
    }
}
