/*
 * Protocol result for an HTTP error response, plus the error code read from its body or an empty
 * string.
 */
package app.oauth;

import app.http.HttpErrorResponse;

public final class ErrorResult extends ProtocolResult {
    public final String error;

    public ErrorResult(HttpErrorResponse httpErrorResponse, String str) {
        super(httpErrorResponse);
        this.error = str;
    }

}
