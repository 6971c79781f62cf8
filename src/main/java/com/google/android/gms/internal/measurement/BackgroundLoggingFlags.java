package com.google.android.gms.internal.measurement;

/** The flags of the background-logging feature (read through BackgroundLoggingFlagsSupplier.INSTANCE). */
public interface BackgroundLoggingFlags {
}
