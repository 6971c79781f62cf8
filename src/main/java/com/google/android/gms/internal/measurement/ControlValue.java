package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Iterator;

/** A control signal: type is "continue", "break" or "return"; value is the returned value (ScriptValue.UNDEFINED if none). */
public final class ControlValue implements ScriptValue {
    public final String type;
    public final ScriptValue value;

    public ControlValue(String type) {
        this(type, ScriptValue.UNDEFINED);
    }

    public ControlValue(String type, ScriptValue value) {
        this.type = type;
        this.value = value;
    }

    @Override public Boolean asBoolean() { return Boolean.FALSE; }
    @Override public Double asNumber() { return Double.NaN; }
    @Override public String asString() { return type; }
    @Override public Iterator<ScriptValue> keys() { return Collections.emptyIterator(); }
}
