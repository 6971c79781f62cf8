package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Iterator;

/** A control signal: b is "continue", "break" or "return"; c is the returned value (n_2.f if none). */
public final class h_2 implements n_2 {
    public final String b;
    public final n_2 c;

    public h_2(String type) {
        this(type, n_2.f);
    }

    public h_2(String type, n_2 value) {
        this.b = type;
        this.c = value;
    }

    @Override public Boolean a() { return Boolean.FALSE; }
    @Override public Double h() { return Double.NaN; }
    @Override public String zzf() { return b; }
    @Override public Iterator<n_2> zzh() { return Collections.emptyIterator(); }
}
