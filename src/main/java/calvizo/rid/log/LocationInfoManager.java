package calvizo.rid.log;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.Timer;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

/**
 * Waits for either one location fix or the timeout, then sends the pending event log once with
 * whatever coordinates it has.
 */
public class LocationInfoManager implements LocationListener {

    // 位置情報を習得できなかった場合にタイムアウトさせる
    public Timer mLocationTimer = null;

    public LocationManager mLocationManager;

    public LocationInfoManagerCallback mLocationInfoManagerCallback;

    public int mPermissionStatus;

    public LocationInfoManager(LocationInfoManagerCallback logSendTask) {
        mLocationInfoManagerCallback = logSendTask;
    }

    /**
     * 位置情報取得処理完了時の処理
     *
     * @param latitude
     * @param longitude
     */
    public final synchronized void finish(Double latitude, Double longitude) {
        // Synchronized because the location callback and the timer thread both call this.
        // Whichever comes first sends the log, and any later call only repeats the cleanup.
        if (null != mLocationManager) {
            mLocationManager.removeUpdates(this);
            mLocationManager = null;
        }

        if (null != mLocationTimer) {
            mLocationTimer.cancel();
            mLocationTimer.purge();
            mLocationTimer = null;
        }

        if (null != mLocationInfoManagerCallback) {
            // Sends the pending event log together with the location result.
            RidLogCallback callback = (RidLogCallback) mLocationInfoManagerCallback;
            // Latitude and longitude are null when the timer fired first. The callback must be a
            // RidLogCallback, or the cast throws.
            AsyncTask<Void, Void, Void> task = new LogSendingTask(IntrinsicsKt__IntrinsicsKt.sApplication,
                    callback.val$rid, callback.val$eventCategory, callback.val$eventAction,
                    callback.val$eventLabel, callback.val$eventValue, mPermissionStatus, latitude, longitude);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Cleared so the log is sent at most once.
            mLocationInfoManagerCallback = null;
        }
    }

    // Override method implementation
    // LocationListener

    public void onLocationChanged(Location location) {
        finish(location.getLatitude(), location.getLongitude());
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Do Nothing
    }

    public void onProviderEnabled(String provider) {
        // Do Nothing
    }

    public void onProviderDisabled(String provider) {
        // Do Nothing.
    }
}
