/*
 * Replaces the device key pair: it loads the key store, deletes the existing pair, generates a new
 * one through RSOKeyGenerator when the repository reports none, then reads the pair back to
 * confirm it exists. Each stage catches its own exceptions and returns at once with a Bundle whose
 * error, ERROR_CODE_BAD_ARGUMENTS plus a stage-specific message, is handed to putError. On success
 * the returned Bundle has nothing put into it here. loadKeyStore runs first because the
 * repository's delete, has and get calls follow it on the same instance.
 */
package jp.co.prilelor.ridsso.account.delegator;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import jp.co.prilelor.ridsso.internal.key.RSOKeyGenerator;
import jp.co.prilelor.ridsso.internal.key.RSOKeyPair;
import jp.co.prilelor.ridsso.internal.key.RSOKeyRepository;

/**
 * Delegator class.
 * Encapsulate process of AccountManager (Authenticator)
 */
public class AuthRefreshKeyDelegator extends AbstractAuthenticatorDelegator implements AuthenticatorDelegator {

    public AuthRefreshKeyDelegator(@NonNull Context context) {
        super(context);
    }

    @Override
    public Bundle execute() {
        final Bundle result = new Bundle();
        final RSOKeyRepository repository = new RSOKeyRepository();
        try {
            repository.loadKeyStore();
            repository.deleteKeyPair();
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS,
                    "[Authenticator] [GetAuthToken] " + "Can not delete Key error.");
            return result;
        }
        // Generation is skipped when the repository still reports a pair, so the pair read below
        // may be one that survived the delete rather than a new one.
        boolean hasKey;
        try {
            hasKey = repository.hasKeyPair();
        } catch (IllegalStateException | KeyStoreException e) {
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS,
                    "[Authenticator] [GetAuthToken] " + "exist Key.");
            return result;
        }
        if (!hasKey) {
            final RSOKeyGenerator generator = new RSOKeyGenerator(this.context);
            try {
                generator.generateKeyPair();
            } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
                putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS,
                        "[Authenticator] [GetAuthToken] " + "generator.generate() error.");
                return result;
            }
        }
        RSOKeyPair keyPair;
        try {
            keyPair = repository.getKeyPair();
        } catch (IllegalStateException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException e) {
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS,
                    "[Authenticator] [GetAuthToken] " + "repository.getKeyPair() error.");
            return result;
        }
        // A null pair records an error but does not return early; control reaches the same return,
        // so the caller gets the error in an otherwise empty Bundle.
        if (keyPair == null) {
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS,
                    "[Authenticator] [GetAuthToken] " + "Can not generate Key.");
        }
        return result;
    }
}
