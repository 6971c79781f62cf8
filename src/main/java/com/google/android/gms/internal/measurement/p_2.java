package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A string value. */
public final class p_2 implements n_2 {
    public final String a;

    public p_2(String value) {
        this.a = value == null ? "" : value;
    }

    @Override public Boolean a() { return !a.isEmpty(); }

    /** "" is 0; text that is no number is NaN. */
    @Override
    public Double h() {
        if (a.trim().isEmpty()) {
            return 0.0;
        }
        try {
            return Double.valueOf(a.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override public String zzf() { return a; }

    /** The character indices, as strings. */
    @Override
    public Iterator<n_2> zzh() {
        List<n_2> keys = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            keys.add(new p_2(Integer.toString(i)));
        }
        return keys.iterator();
    }

    @Override public boolean equals(Object o) { return o instanceof p_2 && ((p_2) o).a.equals(a); }
    @Override public int hashCode() { return a.hashCode(); }
    @Override public String toString() { return a; }
}
