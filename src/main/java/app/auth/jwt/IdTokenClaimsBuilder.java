package app.auth.jwt;

import java.util.ArrayList;

/**
 * The values an IdTokenClaims is built from, set one by one before the IdTokenClaims constructor
 * copies them.
 */
public final class IdTokenClaimsBuilder {
    public String acrValue;
    public ArrayList authMethods;
    public String audience;
    public long authTime;
    public long expiration;
    public long issuedAt;
    public String issuer;
    public String nonce;
    public String loginHint;
    public String terminfo;
    public String userDisplayName;
    public String subject;
    public JsonWebKey subjectJwk;
}
