package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A command: its name a and its (unevaluated) arguments b. AccountHelper.evaluate runs it. */
public final class CommandValue implements ScriptValue {
    public final String a;
    public final ArrayList<ScriptValue> b;

    public CommandValue(String name, List<ScriptValue> args) {
        this.a = name;
        this.b = new ArrayList<>(args);
    }

    @Override public Boolean a() { throw new IllegalStateException("Command " + a + " has no value until evaluated"); }
    @Override public Double h() { throw new IllegalStateException("Command " + a + " has no value until evaluated"); }
    @Override public String zzf() { return a; }
    @Override public Iterator<ScriptValue> zzh() { throw new IllegalStateException("Command " + a + " has no value until evaluated"); }
}
