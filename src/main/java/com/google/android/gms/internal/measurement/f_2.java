package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Iterator;

/** A boolean value. */
public final class f_2 implements n_2 {
    public final boolean a;

    public f_2(Boolean value) {
        this.a = value;
    }

    @Override public Boolean a() { return a; }
    @Override public Double h() { return a ? 1.0 : 0.0; }
    @Override public String zzf() { return Boolean.toString(a); }
    @Override public Iterator<n_2> zzh() { return Collections.emptyIterator(); }

    @Override public boolean equals(Object o) { return o instanceof f_2 && ((f_2) o).a == a; }
    @Override public int hashCode() { return Boolean.hashCode(a); }
    @Override public String toString() { return zzf(); }
}
