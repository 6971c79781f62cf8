/*
 * Returns an account's login hint as its auth token by decrypting the value stored for that
 * account with the keystore key pair. It is the reading side of storeEncryptedLoginHint in
 * AccountAuthenticator. The USE_FINGERPRINT permission check must pass, then the existing pair is
 * loaded; none is ever generated. On success the bundle carries accountType, authAccount and the
 * plaintext hint as authtoken. Otherwise it carries error 6 for a missing permission or keystore
 * failure, and error 7 for a missing key or a failed or empty decryption.
 */
package auth.ridsso;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.analytics3.AppLogger;
import jp.co.prilelor.ridsso.account.RSOAccountRepositoryForAuthenticator;

import jp.co.prilelor.ridsso.internal.key.RSOKeyPair;
import jp.co.prilelor.ridsso.internal.key.RSOKeyRepository;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;

public final class LoginHintAuthenticator extends BaseAuthenticator implements AuthTask {
    /**
     * Must be set before execute; its name and type go into the result without a null check.
     */
    public Account account;

    @Override
    public final Bundle execute() {
        Bundle result = new Bundle();
        Account account = this.account;
        Context context = this.context;
        String loginHint = null;
        if (AppLogger.hasPermission(context, "android.permission.USE_FINGERPRINT")) {
            RSOKeyPair keyPair;
            try {
                RSOKeyRepository tokenStore = new RSOKeyRepository();
                tokenStore.loadKeyStore();
                keyPair = tokenStore.getKeyPair();
            } catch (IllegalStateException | KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
                putError(6, "[Authenticator] [GetAuthToken] " + e.getMessage(), result);
                return result;
            }
            if (keyPair == null) {
                putError(7, "[Authenticator] [GetAuthToken] Missing key.", result);
                return result;
            }
            RSOAccountRepositoryForAuthenticator accountCipher = new RSOAccountRepositoryForAuthenticator(context);
            try {
                String decryptLoginHint = accountCipher.getDecryptedLoginHint(account, keyPair);
                if (TextUtils.isEmpty(decryptLoginHint)) {
                    // A null or empty hint is turned into a NullPointerException so that the catch
                    // below reports it; any other NullPointerException raised in this try block
                    // lands there too.
                    NullPointerException nullPointerException = new NullPointerException();
                    throw nullPointerException;
                }
                loginHint = decryptLoginHint;
            } catch (IllegalArgumentException | InvalidKeyException | BadPaddingException e2) {
                Exception exception = e2;
                putError(7, "[Authenticator] [GetAuthToken] Can not decrypt login_hint. cause, " + exception.getMessage(), result);
                return result;
            } catch (NullPointerException e4) {
                putError(7, "[Authenticator] [GetAuthToken] Empty login_hint.", result);
                return result;
            }
            result.putString("accountType", account.type);
            result.putString("authAccount", account.name);
            result.putString("authtoken", loginHint);
        } else {
            putError(6, "[Authenticator] [GetAuthToken] not granted needs permission.", result);
            return result;
        }
        return result;
    }

    public LoginHintAuthenticator(Context context) {
        super(context);
    }
}
