package com.google.android.gms.internal.measurement;

/** The one Gservices cache of the process. */
public final class l4_2 {
    public static final p4_2 a = new p4_2();

    private l4_2() {
    }
}
