/*
 * Holds two arrays of equal length i, one of values and one of context elements, so index k in
 * each refers to the same slot. A negative i throws NegativeArraySizeException.
 */
package app.coroutine;

import app.coroutine2.CoroutineContext;
import app.coroutine2.ContextElement;

public final class SlotArrays {
    public final Object[] values;
    public final ContextElement[] elements;

    public SlotArrays(CoroutineContext coroutineContext, int i) {
        this.values = new Object[i];
        this.elements = new ContextElement[i];
    }

}
