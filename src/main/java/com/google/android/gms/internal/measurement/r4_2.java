package com.google.android.gms.internal.measurement;

import android.database.ContentObserver;

/** Marks the Gservices cache stale when the provider's values change. */
public final class r4_2 extends ContentObserver {
    private final p4_2 cache;

    public r4_2(p4_2 cache, int unused) {
        super(null);
        this.cache = cache;
    }

    @Override
    public void onChange(boolean selfChange) {
        cache.a.set(true);
    }
}
