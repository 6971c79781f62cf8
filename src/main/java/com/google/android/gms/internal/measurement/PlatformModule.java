package com.google.android.gms.internal.measurement;

/** The "internal.platform" module a script's require() gives: an object of the runtime's platform. */
public final class PlatformModule extends ObjectValue {
    public static final PlatformModule INSTANCE = new PlatformModule();

    private PlatformModule() {
    }
}
