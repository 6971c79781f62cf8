/*
 * Holds the two boolean flags of a successful availability response. The request's JSON parser
 * sets asIdp and asRp on the Builder, and the constructor copies them with the raw HTTP response
 * into this immutable result.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import androidx.annotation.NonNull;

import jp.co.prilelor.ridsso.internal.net.HttpResponse;

public class OIDCAvailabilityAppApi$Response$Success extends OIDCWebApiResponse.Success {
    public final boolean asIdp;
    public final boolean asRp;

    public enum Key {
        asIdp,
        asRp;

        /**
         * Both keys must be present in the body, or the request returns a Failure before reading
         * any value.
         */
        public static final Key[] required = new Key[]{
                asIdp,
                asRp
        };
    }

    public OIDCAvailabilityAppApi$Response$Success(Builder builder, OIDCAvailabilityAppApiMarker marker) {
        super(builder.response);
        this.asIdp = builder.asIdp;
        this.asRp = builder.asRp;
    }

    public static class Builder {
        @NonNull
        public HttpResponse.Success response;

        public boolean asIdp;
        public boolean asRp;

        public Builder(HttpResponse.Success response, OIDCAvailabilityAppApiMarker marker) {
            this.response = response;
        }
    }
}
