/*
 * Protocol result wrapping an HTTP error response from the key fetch, adding no fields.
 */
package app.oauth;

import app.http.HttpErrorResponse;

public final class ErrorTokenResult extends ProtocolResult {
    public ErrorTokenResult(HttpErrorResponse httpErrorResponse) {
        super(httpErrorResponse);
    }
}
