/*
 * Holds one shared flags object: INSTANCE is the only supplier built here, and get returns the
 * same instance on each call.
 */
package com.google.android.gms.internal.measurement;

/** Supplies the BackgroundLoggingFlags. */
public final class BackgroundLoggingFlagsSupplier {
    public static final BackgroundLoggingFlagsSupplier INSTANCE = new BackgroundLoggingFlagsSupplier();
    private final BackgroundLoggingFlags flags = new BackgroundLoggingFlags() {
    };

    public final BackgroundLoggingFlags get() {
        return flags;
    }
}
