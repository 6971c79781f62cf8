/*
 * Holds a command call as data: its name and its own copy of the arguments, which stay unevaluated
 * until the interpreter runs them.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A command: its name and its (unevaluated) arguments. AccountHelper.evaluate runs it. */
public final class CommandValue implements ScriptValue {
    public final String name;
    public final ArrayList<ScriptValue> args;

    public CommandValue(String name, List<ScriptValue> args) {
        this.name = name;
        // Because of the copy, later edits to the caller's list do not change this command.
        this.args = new ArrayList<>(args);
    }

    /**
     * Of the conversions, only asString works on an unevaluated command, and it gives the name.
     */
    @Override public Boolean asBoolean() { throw new IllegalStateException("Command " + name + " has no value until evaluated"); }
    @Override public Double asNumber() { throw new IllegalStateException("Command " + name + " has no value until evaluated"); }
    @Override public String asString() { return name; }
    @Override public Iterator<ScriptValue> keys() { throw new IllegalStateException("Command " + name + " has no value until evaluated"); }
}
