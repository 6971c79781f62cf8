package com.google.android.gms.internal.measurement;

import app.session.SessionHolder;

import java.util.Map;

/**
 * Binds the loop variable of a for...in / for...of loop for one run of the body: mode 0 (const) and
 * 1 (let) in a fresh child scope, the const one also marked constant; mode 2 (plain) assigns it in
 * the loop's scope.
 */
public final class LoopVariableBinder {
    public final SessionHolder session;
    public final String name;
    public final int mode;

    public LoopVariableBinder(SessionHolder session, String name, int mode) {
        this.session = session;
        this.name = name;
        this.mode = mode;
    }

    /** Returns the scope the body runs in, with the variable set to value. */
    public final SessionHolder bind(ScriptValue value) {
        if (mode == 2) {
            session.assignVariable(name, value);
            return session;
        }
        SessionHolder scope = session.newChildScope();
        scope.setLocal(name, value);
        if (mode == 0) {
            ((Map) scope.extra).put(name, Boolean.TRUE);
        }
        return scope;
    }
}
