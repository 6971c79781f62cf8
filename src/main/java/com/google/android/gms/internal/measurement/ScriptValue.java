package com.google.android.gms.internal.measurement;

import app.session.SessionHolder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A value of the expression interpreter: undefined, null, a control signal (ControlValue), a boolean (BooleanValue),
 * a number (NumberValue), a string (StringValue), a list (ListValue), an object (ObjectValue), a function (FunctionValue) or a command (CommandValue).
 */
public interface ScriptValue {
    ScriptValue UNDEFINED = new UndefinedValue();
    ScriptValue NULL = new Null();
    ScriptValue CONTINUE = new ControlValue("continue");
    ScriptValue BREAK = new ControlValue("break");
    ScriptValue RETURN = new ControlValue("return");
    ScriptValue TRUE = new BooleanValue(Boolean.TRUE);
    ScriptValue FALSE = new BooleanValue(Boolean.FALSE);

    /** Truthiness. */
    Boolean asBoolean();

    /** The value as a number. */
    Double asNumber();

    /** The value as a string. */
    String asString();

    /** The keys a for...in loop walks, as StringValue strings. */
    Iterator<ScriptValue> keys();

    /** Calls the method name of this value with the (unevaluated) arguments. */
    default ScriptValue callMethod(String name, SessionHolder session, List<ScriptValue> args) {
        throw new IllegalArgumentException(String.format("%s is not a function", name));
    }

    /** The null value; typeof gives "object". */
    final class Null implements ScriptValue {
        @Override public Boolean asBoolean() { return Boolean.FALSE; }
        @Override public Double asNumber() { return 0.0; }
        @Override public String asString() { return "null"; }
        @Override public Iterator<ScriptValue> keys() { return Collections.emptyIterator(); }
    }
}
