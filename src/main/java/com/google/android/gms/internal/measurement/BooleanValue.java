package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Iterator;

/** A boolean value. */
public final class BooleanValue implements ScriptValue {
    public final boolean a;

    public BooleanValue(Boolean value) {
        this.a = value;
    }

    @Override public Boolean a() { return a; }
    @Override public Double h() { return a ? 1.0 : 0.0; }
    @Override public String zzf() { return Boolean.toString(a); }
    @Override public Iterator<ScriptValue> zzh() { return Collections.emptyIterator(); }

    @Override public boolean equals(Object o) { return o instanceof BooleanValue && ((BooleanValue) o).a == a; }
    @Override public int hashCode() { return Boolean.hashCode(a); }
    @Override public String toString() { return zzf(); }
}
