package app.tracking;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device part of the app profile (AppStateHolder.properties' "system_info"); the advertising id
 * is filled in once it has been read.
 */
public final class SystemInfoBuilder {
    private final String bundleId;
    public String advertisingId;

    public SystemInfoBuilder(Context context) {
        this.bundleId = context.getPackageName();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("os", "android")
                    .put("os_version", Build.VERSION.RELEASE)
                    .put("device", Build.DEVICE)
                    .put("brand", Build.BRAND)
                    .put("model", Build.MODEL)
                    .put("bundle_id", bundleId)
                    .putOpt("aaid", advertisingId);
        } catch (JSONException e) {
            // Every key is a plain string, so put does not throw here.
        }
        return json;
    }
}
