package com.google.android.gms.internal.measurement;

/** Supplies the na flags. */
public final class oa {
    public static final oa b = new oa();
    private final na flags = new na() {
    };

    public final na get() {
        return flags;
    }
}
