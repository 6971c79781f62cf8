package com.google.android.gms.internal.measurement;

/** The one Gservices cache of the process. */
public final class GservicesCacheHolder {
    public static final GservicesCache CACHE = new GservicesCache();

    private GservicesCacheHolder() {
    }
}
