/*
 * Models a signed token as a Header, a PayLoad and a signature string, each made from a mutable
 * Builder whose values are copied into final fields. The toJson methods of the header and payload
 * feed both the log form (JWT.toJson) and the compact form (serialize). Header and PayLoad can
 * also keep the JSON text they were read from, but nothing here reads that text back.
 */
package jp.co.prilelor.ridsso.internal.jwx;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import java.util.List;

/**
 * A signed JSON Web Token (RFC 7519): the ID token that the SSO library creates and verifies.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JWT {

    public static class Builder {
        public Header header;
        public PayLoad payLoad;

        /**
         * Throws IllegalArgumentException when the header or payload is missing or the signature is empty.
         */
        @NonNull
        public JWT build(@NonNull String signature) {
            // The checks run in order: a null header, then a null payload, then a signature that
            // is null or "" fails TextUtils.isEmpty.
            if (header == null || payLoad == null || TextUtils.isEmpty(signature)) {
                throw new IllegalArgumentException("header, payload and signature are required.");
            }
            // The token keeps the builder's header and payload objects themselves, not copies.
            return new JWT(this, signature);
        }
    }

    /**
     * The JOSE header.
     */
    public static class Header {

        /**
         * The JSON member names.
         */
        public enum Key {
            alg,
            kid,
            typ
        }

        public static class Builder {
            public String alg;
            public String kid;
            public String typ;
        }

        public final String alg;
        public final String kid;
        public final String typ;

        /**
         * The JSON text that the header was read from; null for a header built here.
         */
        @Nullable
        public final String json;

        /**
         * The source text comes in separately from the builder, so a parsed header can carry it
         * while a header built here passes null.
         */
        public Header(@NonNull Builder builder, @Nullable String json) {
            this.alg = builder.alg;
            this.kid = builder.kid;
            this.typ = builder.typ;
            this.json = json;
        }

        @NonNull
        public JSONObject toJson() throws JSONException {
            // putOpt skips null values, so a header with only alg set becomes a one-member object.
            return new JSONObject()
                    .putOpt(Key.alg.name(), alg)
                    .putOpt(Key.kid.name(), kid)
                    .putOpt(Key.typ.name(), typ);
        }

        @Override
        public String toString() {
            return super.toString() + " [ alg:" + alg + " , kid:" + kid + " , typ:" + typ + " ]";
        }
    }

    /**
     * The claims.
     */
    public static class PayLoad {

        /**
         * The claim names.
         */
        public enum Key {
            acr,
            amr,
            aud,
            auth_time,
            exp,
            iat,
            iss,
            nonce,
            r_login_hint,
            r_terminfo,
            r_user_display_name,
            sub,
            sub_jwk
        }

        public static class Builder {
            public String acr;
            /**
             * Final, so callers fill it with add rather than assigning a new list.
             */
            public final List<String> roles = new ArrayList<>();
            public String audience;
            /**
             * -1 marks a time that has not been set.
             */
            public long authTime = -1L;
            public long expire = -1L;
            public long iat = -1L;
            public String issuer;
            public String nonce;
            public String loginHint;
            public String termInfo;
            public String userDisplayName;
            public String subject;
            public JWK subJwk;
        }

        public final String acr;
        /**
         * The authentication methods (amr).
         */
        public final List<String> roles;
        public final String audience;
        public final long authTime;
        public final long expire;
        public final long iat;
        public final String issuer;
        public final String nonce;
        public final String loginHint;
        public final String termInfo;
        public final String userDisplayName;
        public final String subject;
        public final JWK subJwk;

        /**
         * The JSON text that the payload was read from; null for a payload built here.
         */
        @Nullable
        public final String json;

        public PayLoad(@NonNull Builder builder, @Nullable String json) {
            this.acr = builder.acr;
            // A copy, so adding to the builder's list after construction leaves this payload's amr
            // unchanged.
            this.roles = new ArrayList<>(builder.roles);
            this.audience = builder.audience;
            this.authTime = builder.authTime;
            this.expire = builder.expire;
            this.iat = builder.iat;
            this.issuer = builder.issuer;
            this.nonce = builder.nonce;
            this.loginHint = builder.loginHint;
            this.termInfo = builder.termInfo;
            this.userDisplayName = builder.userDisplayName;
            this.subject = builder.subject;
            this.subJwk = builder.subJwk;
            this.json = json;
        }

        /**
         * The claims as JSON. Claims without a value are left out: a null string, an empty amr, a time of -1.
         */
        @NonNull
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.putOpt(Key.acr.name(), acr);
            // An empty list writes no amr member, rather than an empty array.
            if (!roles.isEmpty()) {
                json.put(Key.amr.name(), new JSONArray(roles));
            }
            json.putOpt(Key.aud.name(), audience);
            // The test is "above -1", so 0 is written, while -1 and any other negative value are
            // left out.
            if (authTime > -1) {
                json.put(Key.auth_time.name(), authTime);
            }
            if (expire > -1) {
                json.put(Key.exp.name(), expire);
            }
            if (iat > -1) {
                json.put(Key.iat.name(), iat);
            }
            json.putOpt(Key.iss.name(), issuer);
            json.putOpt(Key.nonce.name(), nonce);
            json.putOpt(Key.r_login_hint.name(), loginHint);
            json.putOpt(Key.r_terminfo.name(), termInfo);
            json.putOpt(Key.r_user_display_name.name(), userDisplayName);
            json.putOpt(Key.sub.name(), subject);
            // Nests the key as an object. A JSONException from the key's toJson passes through to
            // the caller.
            if (subJwk != null) {
                json.put(Key.sub_jwk.name(), subJwk.toJson());
            }
            return json;
        }

        @Override
        public String toString() {
            // Shows only six claims; amr, auth_time, the login hint, term info, display name and
            // sub_jwk are left out.
            return super.toString() + " [ aud:" + audience + " , iss:" + issuer + " , sub:" + subject + " , iat:" + iat
                    + " , exp:" + expire + " , nonce:" + nonce + " ]";
        }
    }

    @NonNull
    public final Header header;

    @NonNull
    public final PayLoad payLoad;

    /**
     * base64url of the RS256 signature.
     */
    @NonNull
    public final String signature;

    /**
     * Does no checking itself; Builder.build is where missing parts are rejected.
     */
    JWT(@NonNull Builder builder, @NonNull String signature) {
        this.header = builder.header;
        this.payLoad = builder.payLoad;
        this.signature = signature;
    }

    /**
     * The token as JSON, for the log: its header, payload and signature.
     */
    @NonNull
    public JSONObject toJson() throws JSONException {
        // Uses put rather than putOpt, so a null signature would add no member, and an exception
        // from either toJson passes through.
        return new JSONObject()
                .put("header", header.toJson())
                .put("payload", payLoad.toJson())
                .put("signature", signature);
    }

    /**
     * The compact form "header.payload.signature", header and payload as base64url of their JSON, encoded
     * as JWTFactory.sign encodes them for signing.
     */
    @NonNull
    public String serialize() throws JSONException {
        // Re-encodes from the fields, not from any kept json text of a parsed header or payload,
        // and appends the signature string as it stands.
        return ReproUtil.encodeBase64String(header.toJson().toString()) + "."
                + ReproUtil.encodeBase64String(payLoad.toJson().toString()) + "." + signature;
    }
}
