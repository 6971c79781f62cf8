package app.account;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.interfaces.RSAPublicKey;

import app.config.patterns.WebViewSettings;

import jp.co.prilelor.ridsso.internal.jwx.JWK;
import jp.co.prilelor.ridsso.internal.jwx.JWKFactory;
import jp.co.prilelor.ridsso.internal.oidc.OIDCParamFactory;

import app.auth.jwt.JsonWebKey;
import app.session.AboutAppButtons;

/**
 * The stateless helpers of the SSO client flow: the PKCE verifier and challenge (S256), the thumbprint
 * of the device key and keys as JsonWebKeys. Instances stand for the helper objects that the flows hold; kind 0 is the only kind.
 * The web view controllers take one as their WebViewSettings.
 */
public final class ResultCallback implements WebViewSettings {

    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    public static String createCodeVerifier() {
        return new OIDCParamFactory().createCodeVerifier();
    }

    public static String createCodeChallenge(String codeVerifier) {
        return new OIDCParamFactory().createCodeChallenge(codeVerifier);
    }

    public static String toCodeChallenge(String codeVerifier) {
        return createCodeChallenge(codeVerifier);
    }

    /**
     * The JWK thumbprint (SHA-256, base64url) of the public key.
     */
    public static String thumbprint(RSAPublicKey publicKey) throws JSONException {
        return new JWKFactory().computeThumbprint(publicKey);
    }

    /**
     * The public key as a JsonWebKey, with the values that JWKFactory.fromPublicKey gives it.
     */
    public static JsonWebKey toJsonWebKey(RSAPublicKey publicKey) {
        return toJsonWebKey(new JWKFactory().fromPublicKey(publicKey));
    }

    /**
     * The key of a JWK JSON object (a certificate key or the token's sub_jwk); JSONException when e, kty
     * or n is missing.
     */
    public JsonWebKey parseKey(JSONObject json) throws JSONException {
        return toJsonWebKey(new JWKFactory().parse(json));
    }

    private static JsonWebKey toJsonWebKey(JWK jwk) {
        AboutAppButtons values = new AboutAppButtons();
        values.exponent = jwk.exponent;
        values.keyId = jwk.keyId;
        values.keyType = jwk.keyType;
        values.modulus = jwk.modulus;
        values.keyUse = jwk.use;
        return new JsonWebKey(values);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || TextUtils.isEmpty(text.trim());
    }
}
