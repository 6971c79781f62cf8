package com.google.android.gms.internal.measurement;

import app.session.SessionHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** An object value: named properties. */
public class m_2 implements n_2, i_2 {
    public final Map<String, n_2> a = new HashMap<>();

    @Override
    public final n_2 zza(String name) {
        n_2 value = a.get(name);
        return value == null ? n_2.f : value;
    }

    @Override
    public final void d(String name, n_2 value) {
        if (value == null) {
            a.remove(name);
        } else {
            a.put(name, value);
        }
    }

    /** A method is a property that holds a function. */
    @Override
    public n_2 g(String name, SessionHolder session, List<n_2> args) {
        n_2 method = zza(name);
        if (method instanceof j_2) {
            return ((j_2) method).b(session, args);
        }
        throw new IllegalArgumentException(String.format("%s is not a function", name));
    }

    @Override public Boolean a() { return Boolean.TRUE; }
    @Override public Double h() { return Double.NaN; }
    @Override public String zzf() { return "[object Object]"; }

    @Override
    public Iterator<n_2> zzh() {
        List<n_2> keys = new ArrayList<>();
        for (String key : a.keySet()) {
            keys.add(new p_2(key));
        }
        return keys.iterator();
    }

    @Override public boolean equals(Object o) { return o instanceof m_2 && ((m_2) o).a.equals(a); }
    @Override public int hashCode() { return a.hashCode(); }
}
