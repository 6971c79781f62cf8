package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Iterator;

/** The undefined value (n_2.f). */
public final class t_2 implements n_2 {
    @Override public Boolean a() { return Boolean.FALSE; }
    @Override public Double h() { return Double.NaN; }
    @Override public String zzf() { return "undefined"; }
    @Override public Iterator<n_2> zzh() { return Collections.emptyIterator(); }
}
