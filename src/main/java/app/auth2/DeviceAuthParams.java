/*
 * Extends the authorization-code fields with the push-service device id, so the token request also
 * identifies this device.
 */
package app.auth2;

import android.content.Context;

import java.util.List;

import calvizo.core.util.KeyValue;
import calvizo.pusna.rs.PusnaRsManager;

public final class DeviceAuthParams
        extends AuthorizationCodeParams {

    private Context context;

    public DeviceAuthParams(Context context) {
        this.context = context;
    }

    @Override
    public List<KeyValue<String, String>> toParam() {
        List<KeyValue<String, String>> param = super.toParam();
        // The id goes after every parent field, and the parent returns an ArrayList, so it can be
        // appended to.
        param.add(new KeyValue("device_id", PusnaRsManager.getInstance(context).getDeviceId()));
        return param;
    }
}
