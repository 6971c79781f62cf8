/*
 * Pairs a JWT header and ID token claims with an already encoded signature and serializes them
 * into the compact dot-separated token form.
 */
package app.auth.jwt;

import app.account.AccountHelper;
import app.analytics3.AppLogger;
import app.common.AppUrlUtil;
import app.session.SessionHolder;

import org.json.JSONException;

/**
 * Signed ID Token
 */
public final class SignedIdToken {
    public final SessionHolder header;
    public final IdTokenClaims claims;
    public final String signature;

    /**
     * Constructor
     */
    public SignedIdToken(AccountHelper holder, String signature) {
        super();
        // Header and claims come from the AccountHelper's holder and delegate fields. A value of
        // another type throws ClassCastException.
        this.header = (SessionHolder) holder.holder;
        this.claims = (IdTokenClaims) holder.delegate;
        this.signature = signature;
    }

    /**
     * Header and payload are re-encoded from the objects rather than stored. The result therefore
     * verifies only if they reproduce the JSON that was signed. Both JSON strings are also logged.
     */
    public final String serialize() throws JSONException {
        String headerJson = header.buildHeader().toString();
        String payloadJson = claims.toJson().toString();
        AppLogger.log("JWT.toIdToken", "headerStr = " + headerJson);
        AppLogger.log("JWT.toIdToken", "payload = " + payloadJson);
        return AppUrlUtil.base64UrlEncode(headerJson) + "." + AppUrlUtil.base64UrlEncode(payloadJson) + "." + signature;
    }

    @Override
    public String toString() {
        return new StringBuilder(super.toString())
                .append(" [")
                .append(" Header:").append(header.toString())
                .append(" , Payload:").append(claims.toString())
                .append("]")
                .toString();
    }
}
