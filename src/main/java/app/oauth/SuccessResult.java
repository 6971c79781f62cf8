/*
 * Result wrapping any HTTP response without header parsing; every task routes it to onRedirect.
 */
package app.oauth;

import app.http.HttpResponse;

public final class SuccessResult extends AuthResult {

    public SuccessResult(HttpResponse response) {
        super(response);
    }
}
