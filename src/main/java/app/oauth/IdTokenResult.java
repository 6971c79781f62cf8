/*
 * Protocol result for a token response, keeping only its ID token, which may be null.
 */
package app.oauth;

public final class IdTokenResult extends ProtocolResult {
    public final String idToken;

    public IdTokenResult(TokenResponse tokenResponse) {
        super(tokenResponse.response);
        this.idToken = tokenResponse.idToken;
    }

}
