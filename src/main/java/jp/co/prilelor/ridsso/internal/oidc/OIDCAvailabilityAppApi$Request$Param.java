/*
 * Holds the single certificate fingerprint sent with the availability request. getParams emits it
 * under the key certificateFingerprint only when it is non-empty. clear throws
 * IllegalArgumentException when it is null or empty, so a Param that passes clear always yields a
 * one-entry map.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class OIDCAvailabilityAppApi$Request$Param implements OIDCWebApiRequest.Param {
    public enum Key {
        certificateFingerprint
    }

    @NonNull
    public final String certificateFingerprint;

    public OIDCAvailabilityAppApi$Request$Param(Builder builder, OIDCAvailabilityAppApiMarker marker) {
        this.certificateFingerprint = builder.certificateFingerprint;
    }

    @NonNull
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        if(!TextUtils.isEmpty(certificateFingerprint)) {
            params.put(Key.certificateFingerprint.name(), certificateFingerprint);
        }

        return params;
    }

    @Override
    public void clear() {
        // Checked here because the Builder can leave the field null despite the NonNull
        // annotation.
        if(TextUtils.isEmpty(certificateFingerprint)) {
            throw new IllegalArgumentException("Illegal param " + Key.certificateFingerprint.name());
        }
    }

    public static class Builder {
        public String certificateFingerprint;

        public Builder(OIDCAvailabilityAppApiMarker marker) {
        }
    }
}
