/*
 * The undefined value is falsy, NaN as a number and "undefined" as a string, and has no keys. It
 * has no equals, so instances compare by identity.
 */
package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Iterator;

/** The undefined value (ScriptValue.UNDEFINED). */
public final class UndefinedValue implements ScriptValue {
    @Override public Boolean asBoolean() { return Boolean.FALSE; }
    @Override public Double asNumber() { return Double.NaN; }
    @Override public String asString() { return "undefined"; }
    @Override public Iterator<ScriptValue> keys() { return Collections.emptyIterator(); }
}
