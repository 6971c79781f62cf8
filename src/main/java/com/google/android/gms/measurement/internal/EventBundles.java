package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/** Builds an event's parameters (zzas), whose constructor only this package can call. */
public final class EventBundles {
    private EventBundles() {
    }

    public static zzas of(Bundle params) {
        return new zzas(params);
    }
}
