/*
 * Script function that evaluates its argument to a string and returns the ScriptValue registered
 * under that name in the shared module map.
 */
package com.google.android.gms.internal.measurement;

import app.session.SessionHolder;

import core.ValueMap;

import java.util.List;

/** The script function require(name): the module registered under that name. */
public final class RequireFunction extends FunctionValue {
    private final ValueMap modules;

    public RequireFunction(ValueMap modules) {
        super("require");
        this.modules = modules;
    }

    @Override
    public ScriptValue call(SessionHolder session, List<ScriptValue> args) {
        InterpreterUtils.checkArgCount("require", 1, args);
        // The argument comes in unevaluated, so it is evaluated in the caller's session first;
        // require(1) looks up "1".
        String name = session.evaluateExpression(args.get(0)).asString();
        Object module = modules.values.get(name);
        // An unregistered name and an entry that is not a ScriptValue both fail with the same
        // message.
        if (!(module instanceof ScriptValue)) {
            throw new IllegalArgumentException(String.format("Cannot find module %s", name));
        }
        return (ScriptValue) module;
    }
}
