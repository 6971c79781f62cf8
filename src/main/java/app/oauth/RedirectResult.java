/*
 * Protocol result that wraps an HTTP error response and adds no fields.
 */
package app.oauth;

import app.http.HttpErrorResponse;

public final class RedirectResult extends ProtocolResult {
    public RedirectResult(HttpErrorResponse httpErrorResponse) {
        super(httpErrorResponse);
    }
}
