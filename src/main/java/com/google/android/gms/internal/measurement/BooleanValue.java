/*
 * Wraps a boolean as a script value and converts it to a number or text the way the interpreter's
 * comparisons expect.
 */
package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Iterator;

/** A boolean value. */
public final class BooleanValue implements ScriptValue {
    public final boolean value;

    /**
     * The Boolean argument is unboxed here, so passing null throws NullPointerException.
     */
    public BooleanValue(Boolean value) {
        this.value = value;
    }

    @Override public Boolean asBoolean() { return value; }
    /**
     * true becomes 1.0 and false 0.0, which looseEquals relies on when it turns a boolean into a
     * NumberValue.
     */
    @Override public Double asNumber() { return value ? 1.0 : 0.0; }
    @Override public String asString() { return Boolean.toString(value); }
    @Override public Iterator<ScriptValue> keys() { return Collections.emptyIterator(); }

    @Override public boolean equals(Object o) { return o instanceof BooleanValue && ((BooleanValue) o).value == value; }
    @Override public int hashCode() { return Boolean.hashCode(value); }
    @Override public String toString() { return asString(); }
}
