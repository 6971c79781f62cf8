package com.google.android.gms.internal.measurement;

import android.os.IBinder;

import binder.BinderProxy;

/** The install referrer service reached through its binder. */
public final class j0_2 extends BinderProxy implements i0_2 {
    public j0_2(IBinder remote) {
        super(remote, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }
}
