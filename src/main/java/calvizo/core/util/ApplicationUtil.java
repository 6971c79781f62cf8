/*
 * Reports connectivity by asking ConnectivityManager for the active network. Both checks return
 * false when the service or the active network is absent.
 */
package calvizo.core.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

@TargetApi(4)
public abstract class ApplicationUtil {

    /**
     * ネットワーク接続状態の判断
     * ネットワークが接続されている場合は、true を戻す
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // A network that is present but not yet connected also yields false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * <wifiにつないでいるかどうかの判断>
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Wi-Fi is reported only when the active network is of type Wi-Fi and is also connected,
        // so a connected mobile network yields false.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected();
    }
}
