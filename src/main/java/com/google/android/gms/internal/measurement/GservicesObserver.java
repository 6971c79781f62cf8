package com.google.android.gms.internal.measurement;

import android.database.ContentObserver;

/** Marks the Gservices cache stale when the provider's values change. */
public final class GservicesObserver extends ContentObserver {
    private final GservicesCache cache;

    public GservicesObserver(GservicesCache cache, int unused) {
        super(null);
        this.cache = cache;
    }

    @Override
    public void onChange(boolean selfChange) {
        cache.a.set(true);
    }
}
