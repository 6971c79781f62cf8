package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

/** Receives a result bundle from the measurement service, across processes. */
public interface BundleReceiver {
    void e(Bundle result) throws RemoteException;
}
