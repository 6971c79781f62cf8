package com.google.android.gms.internal.measurement;

/** The Play Store's install referrer service. */
public interface InstallReferrerService {
}
