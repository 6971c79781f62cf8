/*
 * Base of the callable script values: subclasses supply call, and this class fixes how a function
 * converts (true, NaN, its name as text).
 */
package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Iterator;

/** A function value, with its name or, for an anonymous one, null. */
public abstract class FunctionValue implements ScriptValue, Invocable {
    public final String name;

    protected FunctionValue(String name) {
        this.name = name;
    }

    @Override public Boolean asBoolean() { return Boolean.TRUE; }
    @Override public Double asNumber() { return Double.NaN; }
    /**
     * A function named f prints as "function f", and an anonymous one as "function".
     */
    @Override public String asString() { return name == null ? "function" : "function " + name; }
    @Override public Iterator<ScriptValue> keys() { return Collections.emptyIterator(); }
}
