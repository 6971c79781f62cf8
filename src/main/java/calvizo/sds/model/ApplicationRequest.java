/*
 * Collects the fixed query parameters for the application fetch: the app id and its derived key,
 * the OS version, device id, model and locale, and the API and SDK versions. versionName is added
 * only when the app version is known.
 */
package calvizo.sds.model;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

import calvizo.sds.internal.SdkConfig;
import calvizo.sds.internal.Util;

public final class ApplicationRequest {

    @NonNull
    private final Map<String, String> map;

    public ApplicationRequest() {
        // LinkedHashMap keeps the insertion order below when the map is iterated.
        this.map = new LinkedHashMap<>();
        this.map.put("appIdText", SdkConfig.App.INSTANCE.getId());
        this.map.put("appKey", Util.createApiKey(SdkConfig.App.INSTANCE.getId()));
        this.map.put("osVersion", SdkConfig.OS.INSTANCE.getVersion());
        this.map.put("deviceId", SdkConfig.Device.INSTANCE.getId());
        this.map.put("apiVersion", "1.0");
        this.map.put("sdkVersion", "2.1.1");
        this.map.put("modelName", SdkConfig.Device.INSTANCE.getModel());
        this.map.put("locale", SdkConfig.Device.locale.toString());

        final String versionName = SdkConfig.App.version;
        if (versionName != null) {
            this.map.put("versionName", versionName);
        }
    }

    @NonNull
    public Map<String, String> toQueryMap() {
        // Returns the internal map itself, so changes made by a caller alter this request's
        // parameters.
        return map;
    }

}
