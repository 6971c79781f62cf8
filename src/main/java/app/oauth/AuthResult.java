/*
 * Root of every task result; it keeps the HTTP response the result was built from.
 */
package app.oauth;

import app.http.HttpResponse;

public abstract class AuthResult {
    public final HttpResponse response;

    public AuthResult(HttpResponse response) {
        this.response = response;
    }
}
