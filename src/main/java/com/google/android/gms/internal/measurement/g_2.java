package com.google.android.gms.internal.measurement;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Iterator;

/** A number value (a double, as in JavaScript). */
public final class g_2 implements n_2 {
    public final Double a;

    public g_2(Double value) {
        this.a = value == null ? Double.NaN : value;
    }

    @Override public Boolean a() { return !a.isNaN() && a != 0.0; }
    @Override public Double h() { return a; }

    /** Whole numbers print without a fraction: 3.0 gives "3". */
    @Override
    public String zzf() {
        double d = a;
        if (!Double.isInfinite(d) && d == Math.rint(d) && Math.abs(d) < 1e21) {
            return BigDecimal.valueOf(d).toBigInteger().toString();
        }
        if (Double.isInfinite(d)) {
            return d > 0 ? "Infinity" : "-Infinity";
        }
        return Double.toString(d);
    }

    @Override public Iterator<n_2> zzh() { return Collections.emptyIterator(); }

    @Override public boolean equals(Object o) { return o instanceof g_2 && ((g_2) o).a.equals(a); }
    @Override public int hashCode() { return a.hashCode(); }
    @Override public String toString() { return zzf(); }
}
