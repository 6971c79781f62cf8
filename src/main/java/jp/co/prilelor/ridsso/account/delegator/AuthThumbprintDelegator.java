/*
 * Ensures an RSA key pair exists under the AndroidKeyStore alias ridssokeypair, generating one if
 * it is missing, and computes a thumbprint of its public key with JWKFactory. The constructor used
 * decides the result. With an Account, the Bundle is an AccountManager auth-token answer whose
 * token is the thumbprint. Without one, it holds a new PKCE code verifier and challenge, a random
 * nonce, the configured client id and the thumbprint. Key store and generation failures return
 * ERROR_CODE_UNSUPPORTED_OPERATION with the exception message, while a missing key or a thumbprint
 * failure returns ERROR_CODE_BAD_ARGUMENTS.
 */
package jp.co.prilelor.ridsso.account.delegator;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.util.Objects;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import jp.co.prilelor.ridsso.RIDSSO;
import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.jwx.JWKFactory;
import jp.co.prilelor.ridsso.internal.key.RSOKeyGenerator;
import jp.co.prilelor.ridsso.internal.key.RSOKeyPair;
import jp.co.prilelor.ridsso.internal.oidc.OIDCParamFactory;


import org.json.JSONException;

/**
 * Delegator class.
 * Encapsulate process of AccountManager (Authenticator)
 */
public class AuthThumbprintDelegator extends AbstractAuthenticatorDelegator implements AuthenticatorDelegator {

    /**
     * Set only by the two-argument constructor; when non-null it selects the auth-token form of
     * the result over the OIDC form.
     */
    @Nullable
    public Account account;

    @Nullable
    public OIDCParamFactory oidcParamFactory;

    /**
     * Leaves account null and supplies the factory, so execute takes the OIDC-parameter branch.
     */
    public AuthThumbprintDelegator(@NonNull final Context context) {
        super(context);
        this.oidcParamFactory = new OIDCParamFactory();
    }

    /**
     * Leaves oidcParamFactory null, so execute returns account type, name and thumbprint as an
     * auth token.
     */
    public AuthThumbprintDelegator(@NonNull final Context context, @NonNull final Account account) {
        super(context);
        this.account = account;
    }

    @Override
    public Bundle execute() {
        final Bundle result = new Bundle();
        KeyStore keyStore;
        final boolean hasKey;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // An AndroidKeyStore instance must be loaded, here with a null parameter, before its
            // aliases can be queried.
            keyStore.load(null);
            hasKey = keyStore.containsAlias("ridssokeypair");
        } catch (IllegalStateException | KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            putError(result, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                    new StringBuilder("[Authenticator] [GetAuthToken] ").append(e.getMessage()).toString());
            return result;
        }
        if (!hasKey) {
            final RSOKeyGenerator generator = new RSOKeyGenerator(this.context);
            try {
                generator.generateKeyPair();
            } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
                putError(result, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                        new StringBuilder("[Authenticator] [GetAuthToken] ").append(e.getMessage()).toString());
                return result;
            }
        }
        final RSOKeyPair keyPair;
        try {
            // The alias is checked again after generation, so a generator that stored no pair
            // under this alias ends in the Missing key error instead of reading a null
            // certificate.
            if (keyStore.containsAlias("ridssokeypair")) {
                final Certificate certificate = keyStore.getCertificate("ridssokeypair");
                // The cast assumes the stored pair is RSA; the private key is read with a null
                // password because AndroidKeyStore entries take none.
                final RSAPublicKey publicKey = (RSAPublicKey) certificate.getPublicKey();
                final PrivateKey privateKey = (PrivateKey) keyStore.getKey("ridssokeypair", null);
                keyPair = new RSOKeyPair(publicKey, privateKey);
            } else {
                keyPair = null;
            }
        } catch (IllegalStateException | KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
            putError(result, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                    new StringBuilder("[Authenticator] [GetAuthToken] ").append(e.getMessage()).toString());
            return result;
        }
        if (keyPair == null) {
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS,
                    "[Authenticator] [GetAuthToken] Missing key.");
            return result;
        }
        final RSAPublicKey publicKey = keyPair.publicKey;
        final JWKFactory jwkFactory = new JWKFactory();
        final String thumbprint;
        try {
            thumbprint = jwkFactory.computeThumbprint(publicKey);
        } catch (JSONException e) {
            Logger.error("AbstractAuthenticatorDelegator",
                    new StringBuilder("[Authenticator] [GetAuthToken] ").append(e.getMessage()).toString(), e);
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS,
                    "[Authenticator] [GetAuthToken] " + "Can not generate thumbprint.");
            return result;
        }
        // If both fields are null, neither branch runs and the Bundle comes back empty with no
        // error set.
        if (this.account != null) {
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_AUTHTOKEN, thumbprint);
        } else if (this.oidcParamFactory != null) {
            // OIDC parameters
            final String codeVerifier = oidcParamFactory.createCodeVerifier();
            Objects.requireNonNull(this.oidcParamFactory);
            // Each call draws a new 8-byte nonce from SecureRandom, which ReproUtil turns into the
            // string stored under option_nonce.
            final byte[] nonceBytes = new byte[8];
            new SecureRandom().nextBytes(nonceBytes);
            final String nonce = ReproUtil.encodeToString(nonceBytes);
            // The challenge is derived from the verifier created above. Both go into the Bundle,
            // the challenge for the authorization request and the verifier for the later token
            // exchange, as PKCE requires; S256 names its SHA-256 challenge method.
            final String codeChallenge = this.oidcParamFactory.createCodeChallenge(codeVerifier);
            Objects.requireNonNull(this.oidcParamFactory);
            final String codeChallengeMethod = "S256";
            // The client id is read from RIDSSO.getConfig() at call time, not cached in this
            // delegator.
            final String sscClientId = RIDSSO.getConfig().clientId;
            result.putString("option_codeVerifier", codeVerifier);
            result.putString("option_nonce", nonce);
            result.putString("option_code_Challenge", codeChallenge);
            result.putString("option_code_Challenge_Method", codeChallengeMethod);
            result.putString("option_sso_Context_Client_Id", sscClientId);
            result.putString("option_thumbprint", thumbprint);
        }
        return result;
    }
}
