package analytics;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzq;

/** The measurement service in its own process, as the app's connection calls it. */
public interface RemoteUserService {
    String getAppInstanceId(zzq app) throws RemoteException;

    void setDefaultEventParameters(Bundle params, zzq app) throws RemoteException;
}
