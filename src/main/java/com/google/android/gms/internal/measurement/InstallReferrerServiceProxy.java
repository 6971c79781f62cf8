package com.google.android.gms.internal.measurement;

import android.os.IBinder;

import binder.BinderProxy;

/** The install referrer service reached through its binder. */
public final class InstallReferrerServiceProxy extends BinderProxy implements InstallReferrerService {
    public InstallReferrerServiceProxy(IBinder remote) {
        super(remote, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }
}
