/*
 * Builds the parameters for a token request that also identifies the device: toParam takes the
 * parent's authorization-code grant parameters and appends a device_id entry obtained from
 * PusnaRsManager with the Context given at construction.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0020;

import android.content.Context;

import java.util.List;

import calvizo.core.util.KeyValue;
import calvizo.pusna.rs.PusnaRsManager;

public class AuthIntegrationTokenRequest extends TokenRequest {
    private Context context;

    public AuthIntegrationTokenRequest(Context context) {
        super();
        this.context = context;
    }

    @Override
    public List<KeyValue<String, String>> toParam() {
        List<KeyValue<String, String>> params = super.toParam();
        params.add(
                new KeyValue<>(
                        "device_id",
                        PusnaRsManager.getInstance(context).getDeviceId()
                )
        );
        return params;
    }
}
