package jp.co.prilelor.ridsso.account.delegator;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.List;

import jp.co.prilelor.ridsso.internal.jwx.JWT;
import jp.co.prilelor.ridsso.internal.jwx.JWTFactory;
import jp.co.prilelor.ridsso.internal.key.RSOKeyPair;
import jp.co.prilelor.ridsso.internal.key.RSOKeyRepository;

import org.json.JSONException;

public class AuthCreateIdTokenDelegator extends AbstractAuthenticatorDelegator implements AuthenticatorDelegator {

    /**
     * Optional; when null no audience list is passed to the payload.
     */
    @Nullable public String audience;
    @NonNull public String clientId;
    @NonNull public String nonce;

    @NonNull public RSOKeyRepository keyRepository;
    @NonNull public JWTFactory jwtFactory;

    public AuthCreateIdTokenDelegator(@NonNull Context context,
                                      @Nullable String audience,
                                      @NonNull String clientId,
                                      @NonNull String nonce) {
        super(context);

        this.audience = audience;
        this.clientId = clientId;
        this.nonce = nonce;
        // Each instance builds its own repository and factory; the fields are public and
        // non-final, so they can be replaced before execute runs.
        this.keyRepository = new RSOKeyRepository();
        this.jwtFactory = new JWTFactory();
    }

    @Override
    public Bundle execute() {
        Bundle result = new Bundle();

        try {
            // Runs before getKeyPair; a failure here ends the call before any key is read.
            keyRepository.loadKeyStore();
        } catch (KeyStoreException
                | CertificateException
                | NoSuchAlgorithmException
                | IOException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("[Authenticator] [GetAddAccount] ");
            sb.append("Can not generate IdToken.");
            String errorMessage = sb.toString();
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS, errorMessage);
            return result;
        }

        RSOKeyPair keyPair;
        try {
            keyPair = keyRepository.getKeyPair();
        } catch (IllegalStateException
                | UnrecoverableKeyException
                | NoSuchAlgorithmException
                | KeyStoreException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("[Authenticator] [GetAddAccount] ");
            sb.append("Can not generate IdToken.");
            String errorMessage = sb.toString();
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS, errorMessage);
            return result;
        }

        // A null key pair from getKeyPair is treated exactly like a thrown failure.
        if (keyPair == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("[Authenticator] [GetAddAccount] ");
            sb.append("Can not generate IdToken.");
            String errorMessage = sb.toString();
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS, errorMessage);
            return result;
        }

        // The local name shadows the field, hence this.audience below. Example: audience "app"
        // gives ["app"]; null stays null.
        List<String> audience = null;
        if (this.audience != null) {
            audience = Collections.singletonList(this.audience);
        }

        final String idToken;
        try {
            JWT.Header header = jwtFactory.createHeader();
            // Argument order is public key, audience list, client id, issuer, nonce.
            JWT.PayLoad payLoad =
                    jwtFactory.createPayload(
                            keyPair.publicKey,
                            audience,
                            clientId,
                            "https://self-issued.me",
                            nonce);
            JWT jwt = jwtFactory.sign(header, payLoad, keyPair.privateKey);
            idToken = jwt.serialize();
        } catch (
                JSONException
                        | IllegalArgumentException
                        | NoSuchAlgorithmException
                        | SignatureException
                        | InvalidKeyException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("[Authenticator] [GetAddAccount] ");
            sb.append("Can not generate IdToken.");
            String errorMessage = sb.toString();
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS, errorMessage);
            return result;
        }

        // Stored under a custom key rather than AccountManager.KEY_AUTHTOKEN.
        result.putString("authTokenType_idToken", idToken);
        return result;
    }

}
