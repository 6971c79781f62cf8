/*
 * Makes sure an account with the given name and type exists in AccountManager, adding it when
 * absent, then encrypts the login hint with the public key of the "ridssokeypair" Android Keystore
 * entry. The Base64 ciphertext is stored as that account's auth token of type
 * "authTokenType_loginHint". execute runs permission check, account lookup or add, key load and
 * encryption strictly in order, and each failure returns at once with a Bundle holding only an
 * error code and message. Success is signalled by "account_explicitly" set to true.
 */
package jp.co.prilelor.ridsso.account.delegator;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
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
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import jp.co.prilelor.ridsso.RSOPermissions;
import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.key.RSOKeyPair;

public class AuthAddAccountExplicitlyDelegator extends AbstractAuthenticatorDelegator
        implements AuthenticatorDelegator {

    /**
     * Plain text to encrypt; it is never written to AccountManager unencrypted.
     */
    @NonNull public final String loginHint;

    @NonNull public final Account account;

    public AuthAddAccountExplicitlyDelegator(@NonNull Context context,
                                             @NonNull String name, @NonNull String type,
                                             @NonNull String loginHint) {
        super(context);
        this.account = new Account(name, type);
        this.loginHint = loginHint;
    }

    /**
     * The lint check is suppressed; the runtime guard is the RSOPermissions check at the top of
     * execute, which returns before any AccountManager call.
     */
    @SuppressLint("MissingPermission")
    @Override
    public Bundle execute() {
        Bundle result = new Bundle();
        if (!RSOPermissions.hasRequiredPermissions(context)) {
            StringBuilder sb = new StringBuilder();
            sb.append("[Authenticator] [AddAccount] ");
            sb.append("not granted needs permission to authenticator.");
            String errorMessage = sb.toString();
            putError(result, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, errorMessage);
            return result;
        }

        // ① アカウントが端末上に存在するかをチェックし、存在しない場合は追加する
        Account targetAccount = account;
        AccountManager accountManager = AccountManager.get(context);
        boolean exists = false;
        // Only accounts of type "jp.co.solnevan" are scanned, so a match requires the requested
        // type to be that one. Both name and type must match.
        for (Account registered : accountManager.getAccountsByType("jp.co.solnevan")) {
            if (registered.type.equals(targetAccount.type) && registered.name.equals(targetAccount.name)) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            // Because existence was checked above, a false return here means the add itself
            // failed, and the method stops with UNSUPPORTED_OPERATION.
            boolean additional = accountManager.addAccountExplicitly(account, null, null);

            if (additional) {
                // Only for a newly added account on API 26 and later: setting both legacy
                // visibility keys to VISIBLE makes the account visible by default to packages with
                // no explicit visibility of their own. An account found by the loop keeps whatever
                // visibility it already had.
                if (Build.VERSION.SDK_INT >= 26) {
                    accountManager.setAccountVisibility(account, "android:accounts:key_legacy_visible", AccountManager.VISIBILITY_VISIBLE);
                    accountManager.setAccountVisibility(account, "android:accounts:key_legacy_not_visible", AccountManager.VISIBILITY_VISIBLE);
                }
            }

            // ② アカウントの追加に失敗した場合は終了
            if (!additional) {
                StringBuilder sb = new StringBuilder();
                sb.append("[Authenticator] [AddAccount] ");
                sb.append("can not calculate to certificate fingerprint. caller package:");
                sb.append(context.getPackageName());
                String errorMessage = sb.toString();
                putError(result, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, errorMessage);
                return result;
            }
        }

        // ③ キーストアから鍵ペアを取得する
        RSOKeyPair keyPair = null;
        try {
            // load(null) must run before containsAlias and getKey, which throw KeyStoreException
            // on an unloaded KeyStore.
            KeyStore repository = KeyStore.getInstance("AndroidKeyStore");
            repository.load(null);

            if (repository != null) {
                if (repository == null) {
                    throw new IllegalStateException("repository is not initialized.");
                }

                // This delegator never creates the key; with no "ridssokeypair" entry keyPair
                // stays null and the check after the try returns BAD_ARGUMENTS.
                if (repository.containsAlias("ridssokeypair")) {
                    Certificate certificate = repository.getCertificate("ridssokeypair");
                    PublicKey publicKey = certificate.getPublicKey();
                    // Android Keystore entries take no password, hence null; the cast to
                    // RSAPublicKey below expects the entry to hold an RSA key.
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
            sb.append("[Authenticator] [AddAccount] ");
            sb.append(e.getMessage());
            String errorMessage = sb.toString();
            putError(result, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, errorMessage);
            return result;
        }

        if (keyPair == null) {
            String errorMessage = "[Authenticator] [AddAccount] Missing key.";
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS, errorMessage);
            return result;
        }

        // ④ loginHint を暗号化して保存する
        try {
            String accountId = loginHint;

            RSAPublicKey publicKey = keyPair.publicKey;
            String alg = "RSA/ECB/PKCS1Padding";
            OAEPParameterSpec oaepParams = null;
            // Below API 23 the cipher is RSA with PKCS#1 v1.5 padding; from API 23 it is OAEP with
            // SHA-256 as the main digest and SHA-1 for MGF1. Passing the spec pins the MGF1 digest
            // instead of leaving it to the provider's default, so anything decrypting the token
            // needs these exact parameters and the matching private key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alg = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
                oaepParams = new OAEPParameterSpec(
                        "SHA-256",
                        "MGF1",
                        new MGF1ParameterSpec("SHA-1"),
                        PSource.PSpecified.DEFAULT
                );
            }

            // getBytes uses the platform default charset, UTF-8 on Android, so a hint such as
            // "abc" becomes three bytes before encryption.
            byte[] bytes = accountId.getBytes();
            Cipher cipher = Cipher.getInstance(alg);
            // Must test the same API level as the alg choice above, so the OAEP spec is only ever
            // passed with the OAEP transformation and plain init is used with PKCS1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            }
            byte[] encoded = cipher.doFinal(bytes);
            // NO_WRAP keeps the Base64 text on one line with no trailing newline, so the stored
            // token holds no line breaks.
            String encodedString = Base64.encodeToString(encoded, Base64.NO_WRAP);

            // targetAccount equals account whether it was found by the loop or newly added.
            accountManager.setAuthToken(targetAccount,
                    "authTokenType_loginHint", encodedString);
        } catch (InvalidKeyException
                | BadPaddingException
                | IllegalBlockSizeException
                | NoSuchPaddingException
                | NoSuchAlgorithmException
                | InvalidAlgorithmParameterException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("[Authenticator] [AddAccount] ");
            sb.append(e.getMessage());
            String errorMessage = sb.toString();
            Logger.error(AbstractAuthenticatorDelegator.class.getSimpleName(), errorMessage, e);
            putError(result, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, errorMessage);
            return result;
        }

        result.putBoolean("account_explicitly", true);
        return result;
    }

}
