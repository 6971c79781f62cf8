package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/** A list value. Elements are kept by index, so a list may have holes, which read as undefined. */
public final class e implements n_2 {
    private final TreeMap<Integer, n_2> a = new TreeMap<>();

    public e() {
    }

    public e(List<? extends n_2> values) {
        for (int i = 0; i < values.size(); i++) {
            o(i, values.get(i));
        }
    }

    /** The length: one past the highest index set. */
    public final int l() {
        return a.isEmpty() ? 0 : a.lastKey() + 1;
    }

    public final n_2 j(int index) {
        n_2 value = a.get(index);
        return value == null ? n_2.f : value;
    }

    /** Sets the element at index; null removes it. */
    public final void o(int index, n_2 value) {
        if (index < 0) {
            throw new IllegalArgumentException("Out of bounds index: " + index);
        }
        if (value == null) {
            a.remove(index);
        } else {
            a.put(index, value);
        }
    }

    /** The indices that hold an element, ascending. */
    public final Iterator<Integer> q() {
        return a.keySet().iterator();
    }

    /** The elements, holes as undefined. */
    public final List<n_2> r() {
        List<n_2> values = new ArrayList<>(l());
        for (int i = 0; i < l(); i++) {
            values.add(j(i));
        }
        return values;
    }

    @Override public Boolean a() { return Boolean.TRUE; }

    @Override
    public Double h() {
        if (l() == 0) {
            return 0.0;
        }
        return l() == 1 ? j(0).h() : Double.NaN;
    }

    /** The elements joined with commas; undefined and null print as "". */
    @Override
    public String zzf() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < l(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            n_2 value = j(i);
            if (!(value instanceof t_2) && value != n_2.g) {
                sb.append(value.zzf());
            }
        }
        return sb.toString();
    }

    @Override
    public Iterator<n_2> zzh() {
        List<n_2> keys = new ArrayList<>();
        for (Integer index : a.keySet()) {
            keys.add(new p_2(index.toString()));
        }
        return keys.iterator();
    }

    @Override public boolean equals(Object o) { return o instanceof e && ((e) o).a.equals(a); }
    @Override public int hashCode() { return a.hashCode(); }
    @Override public String toString() { return zzf(); }
}
