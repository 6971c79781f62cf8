/*
 * Wraps a token endpoint error response with the code read from its JSON error field; the request
 * task stores an empty string when the body does not parse.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import androidx.annotation.NonNull;

import jp.co.prilelor.ridsso.internal.net.HttpResponse;

public class OIDCAccessTokenApi$Response$Error extends OIDCWebApiResponse.Error {
    public enum Key {
        error
    }

    @NonNull
    public final String errorCode;

    public OIDCAccessTokenApi$Response$Error(@NonNull HttpResponse.Error errorResponse, @NonNull String errorCode) {
        super(errorResponse);
        this.errorCode = errorCode;
    }
}
