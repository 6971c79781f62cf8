/*
 * A coroutine context made of a single element that is its own whole context: fold hands the
 * operation just this element, lookups and removal by key go through shared helpers, and plus
 * folds another context's elements onto this one.
 */
package app.coroutine2;

import app.common.AppUrlUtil;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContextElement implements Element {
    private final Key key;

    public ContextElement(Key key) {
        this.key = key;
    }

    @Override
    public Key getKey() {
        return key;
    }

    @Override
    public Object fold(Object r, Function2 function2) {

        // Folding a one-element context is one call of the operation with the seed and this
        // element.
        Intrinsics.checkNotNullParameter(function2, "operation");
        return function2.invoke(r, this);
    }

    @Override
    public Element get(Key key) {
        return AppUrlUtil.getElement(this, key);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return AppUrlUtil.minusElement(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {

        Intrinsics.checkNotNullParameter(coroutineContext, "context");
        // Adding the empty context changes nothing; otherwise each element of it is folded in.
        return coroutineContext == EmptyContext.INSTANCE ? this : (CoroutineContext) coroutineContext.fold(this, ContextFolder.contextFolder);
    }
}
