/*
 * Mutable holder filled by TokenRequestTask with the success response and optional ID token.
 */
package app.oauth;

import app.http.HttpSuccessResponse;

public final class TokenResponse {
    public String idToken;
    public HttpSuccessResponse response;
}
