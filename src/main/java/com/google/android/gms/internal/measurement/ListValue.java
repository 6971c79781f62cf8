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
            set(i, values.get(i));
        }
    }

    /** The length: one past the highest index set. */
    public final int length() {
        return elements.isEmpty() ? 0 : elements.lastKey() + 1;
    }

    public final ScriptValue get(int index) {
        ScriptValue value = elements.get(index);
        return value == null ? ScriptValue.UNDEFINED : value;
    }

    /** Sets the element at index; null removes it. */
    public final void set(int index, ScriptValue value) {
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
    public final Iterator<Integer> indices() {
        return elements.keySet().iterator();
    }

    /** The elements, holes as undefined. */
    public final List<ScriptValue> values() {
        List<ScriptValue> values = new ArrayList<>(length());
        for (int i = 0; i < length(); i++) {
            values.add(get(i));
        }
        return values;
    }

    @Override public Boolean asBoolean() { return Boolean.TRUE; }

    @Override
    public Double asNumber() {
        if (length() == 0) {
            return 0.0;
        }
        return length() == 1 ? get(0).asNumber() : Double.NaN;
    }

    /** The elements joined with commas; undefined and null print as "". */
    @Override
    public String asString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            ScriptValue value = get(i);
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
