/*
 * Wraps a double as an interpreter value and turns it into a boolean, number or string the way
 * JavaScript does; a number has no keys for for...in.
 */
package com.google.android.gms.internal.measurement;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Iterator;

/** A number value (a double, as in JavaScript). */
public final class NumberValue implements ScriptValue {
    public final Double value;

    public NumberValue(Double value) {
        // A null Double is stored as NaN, so the other methods never see null.
        this.value = value == null ? Double.NaN : value;
    }

    @Override public Boolean asBoolean() { return !value.isNaN() && value != 0.0; }
    @Override public Double asNumber() { return value; }

    /** Whole numbers print without a fraction: 3.0 gives "3". */
    @Override
    public String asString() {
        double d = value;
        // Only whole values below 1e21 in magnitude print as integers, so -0.0 gives "0"; 1e21
        // falls through to Double.toString and gives "1.0E21", and NaN gives "NaN".
        if (!Double.isInfinite(d) && d == Math.rint(d) && Math.abs(d) < 1e21) {
            return BigDecimal.valueOf(d).toBigInteger().toString();
        }
        if (Double.isInfinite(d)) {
            return d > 0 ? "Infinity" : "-Infinity";
        }
        return Double.toString(d);
    }

    @Override public Iterator<ScriptValue> keys() { return Collections.emptyIterator(); }

    /**
     * Double.equals is used, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    @Override public boolean equals(Object o) { return o instanceof NumberValue && ((NumberValue) o).value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return asString(); }
}
