package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

/** Receives a result bundle from the measurement service, across processes. */
public interface BundleReceiver {
    void send(Bundle result) throws RemoteException;
}
