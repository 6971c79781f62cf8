package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/** A list value. Elements are kept by index, so a list may have holes, which read as undefined. */
public final class ListValue implements ScriptValue {
    private final TreeMap<Integer, ScriptValue> elements = new TreeMap<>();

    public ListValue() {
    }

    public ListValue(List<? extends ScriptValue> values) {
        for (int i = 0; i < values.size(); i++) {
            o(i, values.get(i));
        }
    }

    /** The length: one past the highest index set. */
    public final int l() {
        return elements.isEmpty() ? 0 : elements.lastKey() + 1;
    }

    public final ScriptValue j(int index) {
        ScriptValue value = elements.get(index);
        return value == null ? ScriptValue.UNDEFINED : value;
    }

    /** Sets the element at index; null removes it. */
    public final void o(int index, ScriptValue value) {
        if (index < 0) {
            throw new IllegalArgumentException("Out of bounds index: " + index);
        }
        if (value == null) {
            elements.remove(index);
        } else {
            elements.put(index, value);
        }
    }

    /** The indices that hold an element, ascending. */
    public final Iterator<Integer> q() {
        return elements.keySet().iterator();
    }

    /** The elements, holes as undefined. */
    public final List<ScriptValue> r() {
        List<ScriptValue> values = new ArrayList<>(l());
        for (int i = 0; i < l(); i++) {
            values.add(j(i));
        }
        return values;
    }

    @Override public Boolean asBoolean() { return Boolean.TRUE; }

    @Override
    public Double asNumber() {
        if (l() == 0) {
            return 0.0;
        }
        return l() == 1 ? j(0).asNumber() : Double.NaN;
    }

    /** The elements joined with commas; undefined and null print as "". */
    @Override
    public String asString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < l(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            ScriptValue value = j(i);
            if (!(value instanceof UndefinedValue) && value != ScriptValue.NULL) {
                sb.append(value.asString());
            }
        }
        return sb.toString();
    }

    @Override
    public Iterator<ScriptValue> keys() {
        List<ScriptValue> keys = new ArrayList<>();
        for (Integer index : elements.keySet()) {
            keys.add(new StringValue(index.toString()));
        }
        return keys.iterator();
    }

    @Override public boolean equals(Object o) { return o instanceof ListValue && ((ListValue) o).elements.equals(elements); }
    @Override public int hashCode() { return elements.hashCode(); }
    @Override public String toString() { return asString(); }
}
