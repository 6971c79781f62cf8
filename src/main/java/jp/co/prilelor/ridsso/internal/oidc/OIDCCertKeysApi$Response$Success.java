/*
 * Holds the JWK list of a successful certificate keys response. The constructor adds the Builder's
 * keys to its own final list, so keys added to the Builder afterwards do not change a built
 * result. The raw HTTP response goes to the superclass.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.co.prilelor.ridsso.internal.jwx.JWK;
import jp.co.prilelor.ridsso.internal.net.HttpResponse;

public class OIDCCertKeysApi$Response$Success extends OIDCWebApiResponse.Success {
    @NonNull
    public final List<JWK> keys = new ArrayList<>();

    public enum Key {
        keys;

        public static final Key[] required = new Key[]{
                keys
        };
    }

    public OIDCCertKeysApi$Response$Success(Builder builder, OIDCCertKeysApiMarker marker) {
        super(builder.response);
        this.keys.addAll(builder.keys);
    }

    public static class Builder {
        @NonNull
        public HttpResponse.Success response;

        public final List<JWK> keys = new ArrayList<>();

        public Builder(HttpResponse.Success response, OIDCCertKeysApiMarker marker) {
            this.response = response;
        }
    }
}
