package com.google.android.gms.internal.measurement;

/** A value with named properties. */
public interface i_2 {
    /** The property, or undefined (n_2.f). */
    n_2 zza(String name);

    /** Sets the property; null removes it. */
    void d(String name, n_2 value);
}
