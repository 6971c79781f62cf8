package com.google.android.gms.internal.measurement;

import app.session.SessionHolder;

import core.ValueMap;

import java.util.List;

/** The script function require(name): the module registered under that name. */
public final class pb extends o_2 {
    private final ValueMap modules;

    public pb(ValueMap modules) {
        super("require");
        this.modules = modules;
    }

    @Override
    public n_2 b(SessionHolder session, List<n_2> args) {
        z4_2.v("require", 1, args);
        String name = session.evaluateExpression(args.get(0)).zzf();
        Object module = modules.values.get(name);
        if (!(module instanceof n_2)) {
            throw new IllegalArgumentException(String.format("Cannot find module %s", name));
        }
        return (n_2) module;
    }
}
