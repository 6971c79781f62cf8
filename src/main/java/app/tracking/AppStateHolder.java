package app.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import karte.storage.TrackerPreferences;

/**
 * The app's version now and at the previous start (read from and then written to the store), which
 * ActivityTracker compares to send the install or update event. -1 stands for an unknown code.
 */
public final class AppStateHolder {
    public final String currentVersionName;
    public final int currentVersionCode;
    public final String previousVersionName;
    public final int previousVersionCode;
    public final JSONObject properties = new JSONObject();
    public final SystemInfoBuilder systemInfoBuilder;
    /**
     * properties as text, sent with the overlay URL.
     */
    public final String appProfile;

    public AppStateHolder(Context context, TrackerPreferences store) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        currentVersionName = info != null ? info.versionName : null;
        currentVersionCode = info != null ? info.versionCode : -1;
        previousVersionName = (String) store.getValue(null, "app_version_name");
        previousVersionCode = (Integer) store.getValue(-1, "app_version_code");
        store.putValue(currentVersionName, "app_version_name");
        store.putValue(currentVersionCode, "app_version_code");
        systemInfoBuilder = new SystemInfoBuilder(context);
        try {
            properties.put("version_name", currentVersionName).put("version_code", String.valueOf(currentVersionCode))
                    .put("system_info", systemInfoBuilder.toJson());
        } catch (JSONException e) {
            // Every key is a plain string, so put does not throw here.
        }
        appProfile = properties.toString();
    }
}
