package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

/** An event interceptor in another process: told of each event before it is logged. */
public interface RemoteEventInterceptor {
    void interceptEvent(String origin, String name, Bundle params, long timestamp) throws RemoteException;
}
