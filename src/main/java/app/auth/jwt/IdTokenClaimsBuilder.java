package app.auth.jwt;

import java.util.ArrayList;

/**
 * The claims an IdTokenClaims is built from. A time of -1 means the claim is not set.
 */
public final class IdTokenClaimsBuilder {
    public String acrValue;
    public ArrayList authMethods = new ArrayList();
    public String audience;
    public long authTime = -1L;
    public long expiration = -1L;
    public long issuedAt = -1L;
    public String issuer;
    public String nonce;
    public String loginHint;
    public String terminfo;
    public String userDisplayName;
    public String subject;
    public JsonWebKey subjectJwk;
}
