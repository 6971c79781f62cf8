/*
 * Signs an RS256 ID token with the keystore key pair, using the amr value, audience and nonce that
 * the caller assigned, and returns it as authTokenType_idToken. It never generates a key. Loading
 * the keystore, reading the pair and signing run in that order, and any failure stops there with
 * the same error 7 message. The bundle therefore cannot tell which step failed.
 */
package auth.ridsso;

import android.content.Context;
import android.os.Bundle;


import app.auth.jwt.IdTokenSigner;

import app.session.SessionHolder;

import jp.co.prilelor.ridsso.internal.jwx.JWT;

import jp.co.prilelor.ridsso.internal.key.RSOKeyPair;
import jp.co.prilelor.ridsso.internal.key.RSOKeyRepository;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public final class IdTokenAuthenticator extends BaseAuthenticator implements AuthTask {
    /**
     * Set by the caller before execute; keyRepository and tokenSigner are dereferenced without
     * null checks.
     */
    public String amrValues;
    public String audience;
    public String nonce;
    public RSOKeyRepository keyRepository;
    public IdTokenSigner tokenSigner;

    @Override
    public final Bundle execute() {
        IdTokenSigner signer = this.tokenSigner;
        RSOKeyRepository keyRepository = this.keyRepository;
        Bundle result = new Bundle();
        try {
            // Load keystore
            keyRepository.loadKeyStore();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            putError(7, "[Authenticator] [GetAddAccount] Can not generate IdToken.", result);
            return result;
        }
        RSOKeyPair keyPair;
        try {
            // Get key pair
            keyPair = keyRepository.getKeyPair();
        } catch (IllegalStateException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException e) {
            putError(7, "[Authenticator] [GetAddAccount] Can not generate IdToken.", result);
            return result;
        }
        if (keyPair == null) {
            putError(7, "[Authenticator] [GetAddAccount] Can not generate IdToken.", result);
            return result;
        }
        // Null amrValues stay a null list rather than an empty one; a set value becomes a
        // one-element list.
        List<String> authMethods = null;
        String amrValue = this.amrValues;
        if (amrValue != null) {
            // The string is not split on spaces: "pwd otp" stays the single element ["pwd otp"].
            authMethods = Collections.singletonList(amrValue);
        }
        String audience = this.audience;
        String nonce = this.nonce;
        try {
            signer.getClass();
            JWT.Header.Builder previewParams = new JWT.Header.Builder();
            // Same header as AuthorizationAuthenticator: RS256, no kid, typ JWT.
            previewParams.alg = "RS256";
            previewParams.kid = null;
            previewParams.typ = "JWT";
            SessionHolder x509AlgorithmHeader = new SessionHolder(previewParams, 0);
            String idToken = IdTokenSigner.sign(x509AlgorithmHeader, tokenSigner.createClaims(keyPair.publicKey, authMethods, audience, nonce), keyPair.privateKey).serialize();
            // The token goes under authTokenType_idToken rather than authtoken, and no account
            // fields are added.
            result.putString("authTokenType_idToken", idToken);
            return result;
        } catch (JSONException | IllegalArgumentException | NoSuchAlgorithmException | SignatureException | InvalidKeyException e2) {
            putError(7, "[Authenticator] [GetAddAccount] Can not generate IdToken.", result);
            return result;
        }
    }

    public IdTokenAuthenticator(Context context) {
        super(context);
    }
}
