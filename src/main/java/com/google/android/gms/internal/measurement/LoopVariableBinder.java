package com.google.android.gms.internal.measurement;

import app.session.SessionHolder;

import java.util.Map;

/**
 * Binds the loop variable of a for...in / for...of loop for one run of the body: mode 0 (const) and
 * 1 (let) in a fresh child scope, the const one also marked constant; mode 2 (plain) assigns it in
 * the loop's scope.
 */
public final class LoopVariableBinder {
    public final SessionHolder a;
    public final String b;
    public final int c;

    public LoopVariableBinder(SessionHolder session, String name, int mode) {
        this.a = session;
        this.b = name;
        this.c = mode;
    }

    /** Returns the scope the body runs in, with the variable set to value. */
    public final SessionHolder a(ScriptValue value) {
        if (c == 2) {
            a.assignVariable(b, value);
            return a;
        }
        SessionHolder scope = a.newChildScope();
        scope.setLocal(b, value);
        if (c == 0) {
            ((Map) scope.extra).put(b, Boolean.TRUE);
        }
        return scope;
    }
}
