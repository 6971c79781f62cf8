package com.google.android.gms.internal.measurement;

/** A value with named properties. */
public interface PropertyContainer {
    /** The property, or undefined (ScriptValue.UNDEFINED). */
    ScriptValue getProperty(String name);

    /** Sets the property; null removes it. */
    void setProperty(String name, ScriptValue value);
}
