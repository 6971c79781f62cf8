/*
 * Returns an account's decrypted login hint as its auth token. execute checks permissions, loads
 * the RSA key pair stored under "ridssokeypair" in the Android Keystore, then asks
 * RSOAccountRepositoryForAuthenticator to decrypt the account's login hint with it. Any failure
 * returns a Bundle with only an error code and message; success returns account type, name and the
 * plaintext hint as KEY_AUTHTOKEN.
 */
package jp.co.prilelor.ridsso.account.delegator;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;

import jp.co.prilelor.ridsso.RSOPermissions;
import jp.co.prilelor.ridsso.account.RSOAccountRepositoryForAuthenticator;
import jp.co.prilelor.ridsso.internal.key.RSOKeyPair;

public class AuthLoginHintDelegator extends AbstractAuthenticatorDelegator implements AuthenticatorDelegator {

    @NonNull public Account account;

    public AuthLoginHintDelegator(@NonNull Context context, @NonNull Account account) {
        super(context);
        this.account = account;
    }

    @Override
    public Bundle execute() {
        Bundle result = new Bundle();
        // Checked first, so no keystore or account access happens without the permissions.
        if (!RSOPermissions.hasRequiredPermissions(context)) {
            StringBuilder sb = new StringBuilder();
            sb.append("[Authenticator] [GetAuthToken] ");
            sb.append("not granted needs permission.");
            String errorMessage = sb.toString();
            putError(result, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, errorMessage);
            return result;
        }

        RSOKeyPair keyPair = null;
        try {
            KeyStore repository = KeyStore.getInstance("AndroidKeyStore");
            // load(null) is required before the KeyStore can be queried.
            repository.load(null);

            if (repository != null) {
                if (repository == null) {
                    throw new IllegalStateException("repository is not initialized.");
                }

                // A missing alias is not an exception here: keyPair stays null and the check below
                // returns BAD_ARGUMENTS with "Missing key.".
                if (repository.containsAlias("ridssokeypair")) {
                    Certificate certificate = repository.getCertificate("ridssokeypair");
                    PublicKey publicKey = certificate.getPublicKey();
                    // No password for Android Keystore entries; the RSAPublicKey cast expects an
                    // RSA entry.
                    PrivateKey privateKey = (PrivateKey) repository.getKey("ridssokeypair", null);
                    keyPair = new RSOKeyPair((RSAPublicKey) publicKey, privateKey);
                }
            }

        } catch (IllegalStateException
                | KeyStoreException
                | CertificateException
                | IOException
                | NoSuchAlgorithmException
                | UnrecoverableKeyException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("[Authenticator] [GetAuthToken] ");
            sb.append(e.getMessage());
            String errorMessage = sb.toString();
            putError(result, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, errorMessage);
            return result;
        }

        if (keyPair == null) {
            String errorMessage = "[Authenticator] [GetAuthToken] Missing key.";
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS, errorMessage);
            return result;
        }

        // Separate from the KeyStore variable of the same name, which was scoped to the try block
        // above.
        RSOAccountRepositoryForAuthenticator repository = new RSOAccountRepositoryForAuthenticator(context);

        String loginhint;
        try {
            loginhint = repository.getDecryptedLoginHint(account, keyPair);
            // Throwing NullPointerException routes a null or empty hint into the "Empty
            // login_hint." catch below; an NPE raised inside getDecryptedLoginHint lands there
            // too.
            if (TextUtils.isEmpty(loginhint)) {
                throw new NullPointerException();
            }
        } catch (InvalidKeyException
                | BadPaddingException
                | IllegalArgumentException e) {
            // Only InvalidKeyException, BadPaddingException and IllegalArgumentException become
            // "Can not decrypt login_hint"; any other unchecked exception apart from NPE
            // propagates out of execute.
            StringBuilder sb = new StringBuilder();
            sb.append("[Authenticator] [GetAuthToken] ");
            sb.append("Can not decrypt login_hint. cause, ");
            sb.append(e.getMessage());
            String errorMessage = sb.toString();
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS, errorMessage);
            return result;
        } catch (NullPointerException ne) {
            StringBuilder sb = new StringBuilder();
            sb.append("[Authenticator] [GetAuthToken] ");
            sb.append("Empty login_hint.");
            String errorMessage = sb.toString();
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS, errorMessage);
            return result;
        }

        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        // The plaintext hint itself, not a signed token, is returned as KEY_AUTHTOKEN.
        result.putString(AccountManager.KEY_AUTHTOKEN, loginhint);
        return result;
    }

}
