package app.auth.jwt;

/**
 * ID Token Claims
 */
public enum IdTokenClaim {
    /**
     * Authentication Context Class Reference
     */
    acr,
    /**
     * Authentication Methods References
     */
    amr,
    /**
     * Audience(s)
     */
    aud,
    /**
     * Time when the End-User authentication occurred.
     */
    auth_time,
    /**
     * Expiration time on or after which the ID Token MUST NOT be accepted for processing.
     */
    exp,
    /**
     * Time at which the JWT was issued.
     */
    iat,
    /**
     * Issuer Identifier for the Issuer of the response.
     */
    iss,
    /**
     * These claims carry no description; each constant name matches the JSON key that
     * IdTokenClaims.toJson writes for it.
     */
    nonce,
    r_login_hint,
    r_terminfo,
    r_user_display_name,
    /**
     * Subject Identifier
     */
    sub,
    /**
     * Public Key used to check the signature of an ID Token
     */
    sub_jwk;

}
