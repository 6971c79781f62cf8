/*
 * Protocol result copying the auto-login and new-registration flags from a ResultFlags, whose
 * response must be non-null for the superclass header parse.
 */
package app.oauth;

public final class TokenValidationResult extends ProtocolResult {
    public final boolean autoLogin;

    public final boolean newRegistration;

    public TokenValidationResult(ResultFlags resultFlags) {
        super(resultFlags.response);
        this.autoLogin = resultFlags.autoLogin;
        this.newRegistration = resultFlags.newRegistration;
    }
}
