package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Iterator;

/** A function value; a_3 is its name, or null. */
public abstract class FunctionValue implements ScriptValue, Invocable {
    public final String a_3;

    protected FunctionValue(String name) {
        this.a_3 = name;
    }

    @Override public Boolean a() { return Boolean.TRUE; }
    @Override public Double h() { return Double.NaN; }
    @Override public String zzf() { return a_3 == null ? "function" : "function " + a_3; }
    @Override public Iterator<ScriptValue> zzh() { return Collections.emptyIterator(); }
}
