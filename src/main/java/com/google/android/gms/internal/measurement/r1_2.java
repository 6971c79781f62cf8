package com.google.android.gms.internal.measurement;

/** The "internal.platform" module a script's require() gives: an object of the runtime's platform. */
public final class r1_2 extends m_2 {
    public static final r1_2 a = new r1_2();

    private r1_2() {
    }
}
