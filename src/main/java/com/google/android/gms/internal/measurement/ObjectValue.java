/*
 * Keeps a script object's properties in a map from names to values. Reading an absent name gives
 * undefined, and setting null deletes the name. callMethod reads a property and calls it when it
 * holds an Invocable. Any object is truthy, is NaN as a number, and gives its property names to
 * for...in as StringValue keys.
 */
package com.google.android.gms.internal.measurement;

import app.session.SessionHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** An object value: named properties. */
public class ObjectValue implements ScriptValue, PropertyContainer {
    public final Map<String, ScriptValue> properties = new HashMap<>();

    @Override
    public final ScriptValue getProperty(String name) {
        ScriptValue value = properties.get(name);
        // Callers get UNDEFINED for an absent name, never null.
        return value == null ? ScriptValue.UNDEFINED : value;
    }

    @Override
    public final void setProperty(String name, ScriptValue value) {
        // Removing the name, rather than storing null, makes a later getProperty return undefined.
        if (value == null) {
            properties.remove(name);
        } else {
            properties.put(name, value);
        }
    }

    /** A method is a property that holds a function. */
    @Override
    public ScriptValue callMethod(String name, SessionHolder session, List<ScriptValue> args) {
        ScriptValue method = getProperty(name);
        // A property that is absent, or that holds a value that is not Invocable, ends in the
        // exception below.
        if (method instanceof Invocable) {
            return ((Invocable) method).call(session, args);
        }
        throw new IllegalArgumentException(String.format("%s is not a function", name));
    }

    @Override public Boolean asBoolean() { return Boolean.TRUE; }
    @Override public Double asNumber() { return Double.NaN; }
    @Override public String asString() { return "[object Object]"; }

    @Override
    public Iterator<ScriptValue> keys() {
        List<ScriptValue> keys = new ArrayList<>();
        // HashMap order, so the keys come out in no fixed order.
        for (String key : properties.keySet()) {
            keys.add(new StringValue(key));
        }
        return keys.iterator();
    }

    /**
     * Two distinct objects with equal property maps are equal.
     */
    @Override public boolean equals(Object o) { return o instanceof ObjectValue && ((ObjectValue) o).properties.equals(properties); }
    @Override public int hashCode() { return properties.hashCode(); }
}
