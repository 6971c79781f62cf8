/*
 * Holds one immutable set of ID token claims copied from an IdTokenClaimsBuilder and renders it as
 * a JSON object for a token payload. The constructor copies every builder field. When no payload
 * hash is given, it then derives one by base64url-encoding the JSON that toJson builds from those
 * fields. toJson leaves out absent values.
 */
package app.auth.jwt;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppUrlUtil;

/**
 * ID Token Claims Set
 */
public final class IdTokenClaims {
    public final String acrValue;
    /**
     * The constructor fills this list with the builder's entries, so later changes to the
     * builder's list do not show here.
     */
    public final ArrayList authMethods;
    /**
     * authTime, expiration and issuedAt use -1 or less to mean unset. toJson writes them only when
     * above -1, so a value of 0 is still written.
     */
    public final long authTime;
    public final String audience;
    public final long expiration;
    public final long issuedAt;
    public final String issuer;
    public final String loginHint;
    public final String nonce;
    public final String payloadHash;
    public final String subject;
    public final JsonWebKey subjectJwk;
    public final String terminfo;
    public final String userDisplayName;

    /**
     * builder.authMethods must not be null, since addAll on null throws. Every field that toJson
     * reads is assigned before the hash step, which is why that step comes last. A null or empty
     * payloadHash is replaced by the base64url-encoded toJson() output.
     */
    public IdTokenClaims(IdTokenClaimsBuilder builder, String payloadHash) throws JSONException {
        super();
        authMethods = new ArrayList();
        acrValue = builder.acrValue;
        authMethods.addAll(builder.authMethods);
        audience = builder.audience;
        authTime = builder.authTime;
        expiration = builder.expiration;
        issuedAt = builder.issuedAt;
        issuer = builder.issuer;
        nonce = builder.nonce;
        loginHint = builder.loginHint;
        terminfo = builder.terminfo;
        userDisplayName = builder.userDisplayName;
        subject = builder.subject;
        subjectJwk = builder.subjectJwk;
        if (TextUtils.isEmpty(payloadHash)) {
            payloadHash = toJson().toString();
            payloadHash = AppUrlUtil.base64UrlEncode(payloadHash);
        }
        this.payloadHash = payloadHash;
    }

    @Override
    public String toString() {
        return new StringBuilder(super.toString())
                .append(" [")
                .append("acr:").append(acrValue)
                .append(", amr:").append(authMethods)
                .append(", aud:").append(audience)
                .append(", auth_time:").append(authTime)
                .append(", exp:").append(expiration)
                .append(", iat:").append(issuedAt)
                .append(", iss:").append(issuer)
                .append(", nonce:").append(nonce)
                .append(", r_login_hint:").append(loginHint)
                .append(", r_terminfo:").append(terminfo)
                .append(", r_user_display_name:").append(userDisplayName)
                .append(", sub:").append(subject)
                .append(", sub_jwk:").append(subjectJwk)
                .append("]")
                .toString();
    }

    /**
     * putOpt skips null values, so unset string claims and a null subjectJwk produce no key, and
     * amr is written only when the list has entries. For example, authTime -1 with expiration 2800
     * gives an exp key and no auth_time key.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("acr", acrValue);
        if (authMethods.size() > 0) {
            json.putOpt("amr", new JSONArray(authMethods));
        }
        json.putOpt("aud", audience);
        if (authTime > -1) {
            json.putOpt("auth_time", authTime);
        }
        if (expiration > -1) {
            json.putOpt("exp", expiration);
        }
        if (issuedAt > -1) {
            json.putOpt("iat", issuedAt);
        }
        json.putOpt("iss", issuer);
        json.putOpt("nonce", nonce);
        json.putOpt("r_login_hint", loginHint);
        json.putOpt("r_terminfo", terminfo);
        json.putOpt("r_user_display_name", userDisplayName);
        json.putOpt("sub", subject);
        if (subjectJwk != null) {
            json.putOpt("sub_jwk", subjectJwk.toJson());
        }
        return json;
    }
}
