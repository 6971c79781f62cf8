package com.google.android.gms.internal.measurement;

import app.session.SessionHolder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A value of the expression interpreter: undefined, null, a control signal (h_2), a boolean (f_2),
 * a number (g_2), a string (p_2), a list (e), an object (m_2), a function (o_2) or a command (q_2).
 */
public interface n_2 {
    n_2 f = new t_2();
    n_2 g = new Null();
    n_2 h = new h_2("continue");
    n_2 i = new h_2("break");
    n_2 j = new h_2("return");
    n_2 k = new f_2(Boolean.TRUE);
    n_2 l = new f_2(Boolean.FALSE);

    /** Truthiness. */
    Boolean a();

    /** The value as a number. */
    Double h();

    /** The value as a string. */
    String zzf();

    /** The keys a for...in loop walks, as p_2 strings. */
    Iterator<n_2> zzh();

    /** Calls the method name of this value with the (unevaluated) arguments. */
    default n_2 g(String name, SessionHolder session, List<n_2> args) {
        throw new IllegalArgumentException(String.format("%s is not a function", name));
    }

    /** The null value; typeof gives "object". */
    final class Null implements n_2 {
        @Override public Boolean a() { return Boolean.FALSE; }
        @Override public Double h() { return 0.0; }
        @Override public String zzf() { return "null"; }
        @Override public Iterator<n_2> zzh() { return Collections.emptyIterator(); }
    }
}
