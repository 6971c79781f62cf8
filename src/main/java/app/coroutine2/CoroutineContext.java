/*
 * Set of context elements addressed by key, with fold over the elements, lookup, removal of one
 * key and merging of two contexts.
 */
package app.coroutine2;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {
    public Object fold(Object obj, Function2 function2);

    public Element get(Key key);

    public CoroutineContext minusKey(Key key);

    public CoroutineContext plus(CoroutineContext coroutineContext);
}
