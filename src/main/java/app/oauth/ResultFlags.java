/*
 * Mutable input for TokenValidationResult: two login flags and the response they came with.
 */
package app.oauth;

import app.http.HttpSuccessResponse;

public final class ResultFlags {
    public boolean autoLogin;

    public boolean newRegistration;

    public HttpSuccessResponse response;
}
