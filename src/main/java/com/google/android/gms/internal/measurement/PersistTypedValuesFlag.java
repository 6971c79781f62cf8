package com.google.android.gms.internal.measurement;

import measurement.Flags;

/** The typed-values flag's default, read before the configured value is asked for. */
public final class PersistTypedValuesFlag {
    private PersistTypedValuesFlag() {
    }

    public static boolean defaultValue() {
        return Flags.PERSIST_TYPED_VALUES.defaultValue;
    }
}
