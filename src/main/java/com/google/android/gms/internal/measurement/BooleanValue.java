package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Iterator;

/** A boolean value. */
public final class BooleanValue implements ScriptValue {
    public final boolean value;

    public BooleanValue(Boolean value) {
        this.value = value;
    }

    @Override public Boolean a() { return value; }
    @Override public Double h() { return value ? 1.0 : 0.0; }
    @Override public String zzf() { return Boolean.toString(value); }
    @Override public Iterator<ScriptValue> zzh() { return Collections.emptyIterator(); }

    @Override public boolean equals(Object o) { return o instanceof BooleanValue && ((BooleanValue) o).value == value; }
    @Override public int hashCode() { return Boolean.hashCode(value); }
    @Override public String toString() { return zzf(); }
}
