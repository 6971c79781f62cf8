package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Iterator;

/** A control signal: b is "continue", "break" or "return"; c is the returned value (ScriptValue.f if none). */
public final class ControlValue implements ScriptValue {
    public final String b;
    public final ScriptValue c;

    public ControlValue(String type) {
        this(type, ScriptValue.f);
    }

    public ControlValue(String type, ScriptValue value) {
        this.b = type;
        this.c = value;
    }

    @Override public Boolean a() { return Boolean.FALSE; }
    @Override public Double h() { return Double.NaN; }
    @Override public String zzf() { return b; }
    @Override public Iterator<ScriptValue> zzh() { return Collections.emptyIterator(); }
}
