/*
 * Wraps an HTTP error response from the availability endpoint; unlike the token error, it keeps no
 * parsed error code.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import androidx.annotation.NonNull;

import jp.co.prilelor.ridsso.internal.net.HttpResponse;

public class OIDCAvailabilityAppApi$Response$Error extends OIDCWebApiResponse.Error {
    public OIDCAvailabilityAppApi$Response$Error(@NonNull HttpResponse.Error errorResponse) {
        super(errorResponse);
    }
}
