package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Iterator;

/** The undefined value (ScriptValue.UNDEFINED). */
public final class UndefinedValue implements ScriptValue {
    @Override public Boolean a() { return Boolean.FALSE; }
    @Override public Double h() { return Double.NaN; }
    @Override public String zzf() { return "undefined"; }
    @Override public Iterator<ScriptValue> zzh() { return Collections.emptyIterator(); }
}
