package com.google.android.gms.internal.measurement;

import app.session.SessionHolder;

import java.util.List;

/** Something a command name can call: gets the unevaluated arguments and the caller's scope. */
public interface Invocable {
    ScriptValue call(SessionHolder session, List<ScriptValue> args);
}
