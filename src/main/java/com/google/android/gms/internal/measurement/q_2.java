package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A command: its name a and its (unevaluated) arguments b. AccountHelper.evaluate runs it. */
public final class q_2 implements n_2 {
    public final String a;
    public final ArrayList<n_2> b;

    public q_2(String name, List<n_2> args) {
        this.a = name;
        this.b = new ArrayList<>(args);
    }

    @Override public Boolean a() { throw new IllegalStateException("Command " + a + " has no value until evaluated"); }
    @Override public Double h() { throw new IllegalStateException("Command " + a + " has no value until evaluated"); }
    @Override public String zzf() { return a; }
    @Override public Iterator<n_2> zzh() { throw new IllegalStateException("Command " + a + " has no value until evaluated"); }
}
