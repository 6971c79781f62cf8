/*
 * Wraps a Java string as an interpreter value. A string is truthy when it is not empty. It is
 * parsed as a number after trimming, and its for...in keys are its character indices.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A string value. */
public final class StringValue implements ScriptValue {
    public final String value;

    public StringValue(String value) {
        // A null string becomes "", so it is falsy and counts as 0.
        this.value = value == null ? "" : value;
    }

    @Override public Boolean asBoolean() { return !value.isEmpty(); }

    /** "" is 0; text that is no number is NaN. */
    @Override
    public Double asNumber() {
        // A blank string such as "  " also gives 0; " 12 " gives 12.0, and "abc" makes valueOf
        // throw and gives NaN.
        if (value.trim().isEmpty()) {
            return 0.0;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override public String asString() { return value; }

    /** The character indices, as strings. */
    @Override
    public Iterator<ScriptValue> keys() {
        List<ScriptValue> keys = new ArrayList<>();
        // "abc" gives the keys "0", "1" and "2", one for each UTF-16 char.
        for (int i = 0; i < value.length(); i++) {
            keys.add(new StringValue(Integer.toString(i)));
        }
        return keys.iterator();
    }

    @Override public boolean equals(Object o) { return o instanceof StringValue && ((StringValue) o).value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value; }
}
