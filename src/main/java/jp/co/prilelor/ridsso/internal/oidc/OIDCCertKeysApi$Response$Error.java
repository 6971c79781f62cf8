/*
 * Wraps an HTTP error response from the certificate keys endpoint and adds nothing beyond the base
 * error type.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import androidx.annotation.NonNull;

import jp.co.prilelor.ridsso.internal.net.HttpResponse;

public class OIDCCertKeysApi$Response$Error extends OIDCWebApiResponse.Error {
    public OIDCCertKeysApi$Response$Error(@NonNull HttpResponse.Error errorResponse) {
        super(errorResponse);
    }
}
