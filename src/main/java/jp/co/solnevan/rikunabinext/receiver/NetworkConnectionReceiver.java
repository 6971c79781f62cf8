/*
 * Tracks whether an active network is connected: the constructor takes a first reading and each
 * broadcast takes a new one, acting only when the reading flips. On a flip to connected it treats
 * the callback as a BaseFragmentActivity and calls onShown on its current child fragment, so the
 * callback passed in must be that activity.
 */
package jp.co.solnevan.rikunabinext.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseChildFragment;

public class NetworkConnectionReceiver extends BroadcastReceiver {
    public ConnectionCallback callback;
    /**
     * Last reading seen; it is updated only when a callback is set, so with a null callback every
     * broadcast compares against the constructor's reading.
     */
    public boolean connected = false;

    public interface ConnectionCallback {
    }

    public NetworkConnectionReceiver(Context context, ConnectionCallback callback) {
        this.callback = callback;
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        connected = activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean connectedNow = activeNetwork != null && activeNetwork.isConnected();

        if (connectedNow != connected) {
            if (null != callback) {
                // A flip to disconnected only records the new state; nothing else runs.
                this.connected = connectedNow;
                if (connectedNow) {
                    BaseFragmentActivity activity = (BaseFragmentActivity) callback;
                    BaseChildFragment baseFragment = activity.getCurrentChildFragment();
                    if (baseFragment != null) {
                        baseFragment.onShown();
                    }
                }
            }
        }
    }
}
