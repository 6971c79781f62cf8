/*
 * Keeps a login-hint token on an account in encrypted form, using the account's
 * "authTokenType_loginHint" auth-token slot as storage. Storing encrypts with the given RSA public
 * key, using OAEP on API 23 and above and PKCS#1 padding below, then Base64-encodes without line
 * wraps before setAuthToken. Reading peeks the stored value, decodes it and decrypts with the key
 * pair's private key. On API 23+, a value that fails OAEP decryption with
 * IllegalBlockSizeException is retried with PKCS#1 and, if that works, re-stored in OAEP form.
 */
package jp.co.prilelor.ridsso.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.key.RSOKeyPair;

@TargetApi(21)
public class RSOAccountRepositoryForAuthenticator {

    @NonNull
    public AccountManager accountManager;

    public RSOAccountRepositoryForAuthenticator(@NonNull Context context) {
        // Unlike RSOAccountRepository, no Context is kept; only the AccountManager is needed
        // because nothing here launches UI or touches preferences.
        accountManager = AccountManager.get(context);
    }

    /**
     * アカウントに紐づくログインヒントのトークンを非対称鍵を使用して復号化します。
     *
     * @param account ログインヒントトークンを復号化するアカウント。
     * @param keyPair ログインヒントトークンを復号化するための非対称鍵。
     * @return ログインヒントトークンの実態。アカウントにログインヒントトークンが設定されていない場合null.
     * @throws InvalidKeyException 指定された鍵がセキュリティポリシーに違反している場合スローされます。
     * @throws BadPaddingException 復号化が失敗した場合にスローされます
     */
    @RequiresPermission("android.permission.AUTHENTICATE_ACCOUNTS")
    @Nullable
    public String getDecryptedLoginHint(@NonNull Account account, @NonNull RSOKeyPair keyPair)
            throws InvalidKeyException, BadPaddingException {
        // The same SDK_INT rule is used in storeEncryptedLoginHint, so reading and writing on one
        // device pick matching transforms.
        int version = Build.VERSION.SDK_INT;

        // peekAuthToken only reads the cached value and does not invoke the authenticator,
        // returning null when nothing was stored.
        String encoded = accountManager.peekAuthToken(account, "authTokenType_loginHint");
        // ログインヒントが未設定
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        byte[] encrypted;
        try {
            // NO_WRAP matches the encoding in storeEncryptedLoginHint. Malformed Base64 is logged
            // only when Logger.enabled and is rethrown as an unchecked IllegalArgumentException
            // with the same message.
            encrypted = Base64.decode(encoded.getBytes(), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            if (Logger.enabled) Log.d("RSOAccountRepositoryForAuthenticator", "Can not Base64 decode login_hint. see android.util.Base64#decode().", e);
            throw new IllegalArgumentException("Can not Base64 decode login_hint. see android.util.Base64#decode().", e);
        }

        byte[] decrypted = null;
        try {
            // For example, API 28 selects the OAEP transform and API 22 selects PKCS1Padding.
            final String cipherTransform = version >= 23 ? "RSA/ECB/OAEPWithSHA-256AndMGF1Padding" : "RSA/ECB/PKCS1Padding";
            // ReproUtil.decryptRsaOaep receives the ciphertext, transform name and private key.
            // InvalidKeyException and BadPaddingException are not caught and reach the caller as
            // declared.
            decrypted = ReproUtil.decryptRsaOaep(encrypted, cipherTransform, keyPair.privateKey);

        } catch (IllegalBlockSizeException e) {
            // The fallback runs only on API 23+; below that, the first attempt already used
            // PKCS1Padding, so the exception is rethrown unchanged.
            if (version >= 23) {
                // PKCS1Paddingで保存されたログインヒントを復号し、OAEP形式で保存し直します。
                try {
                    final String md = "RSA/ECB/PKCS1Padding";

                    Cipher cipher = Cipher.getInstance(md);
                    cipher.init(Cipher.DECRYPT_MODE, keyPair.privateKey);
                    decrypted = cipher.doFinal(encrypted);

                    // This call is inside the same try, so a failure while re-storing also nulls
                    // decrypted and ends in the RuntimeException below.
                    storeEncryptedLoginHint(account, new String(decrypted), keyPair.publicKey); // update for OAEP transform

                } catch (Exception f) {
                    // Any failure in the fallback is folded into null, so the original
                    // IllegalBlockSizeException is what gets wrapped and thrown.
                    decrypted = null;
                }
            }
            if (decrypted == null) {
                // Cipherライブラリから実装上想定されていない例外をラップして再throwします。
                throw new RuntimeException(e);
            }
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
            // Cipherライブラリから実装上想定されていない例外をラップして再throwします。
            throw new RuntimeException(e);
        }

        // new String(byte[]) and getBytes() in storeEncryptedLoginHint both use the platform
        // default charset, keeping the round trip symmetric on one device.
        return new String(decrypted);
    }

    /**
     * アカウントに紐づくログインヒントのトークンを非対称鍵を使用して暗号化し、アカウントへ設定します。
     *
     * @param account   ログインヒントトークンを暗号化するアカウント。
     * @param loginHint 暗号化するログインヒントトークンの実態。
     * @param publicKey ログインヒントトークンを暗号化するための非対称鍵。
     * @throws InvalidAlgorithmParameterException パラメータが不正な場合スローされます。
     * @throws InvalidKeyException 指定された鍵がセキュリティポリシーに違反している場合スローされます。
     * @throws NoSuchAlgorithmException アルゴリズムが存在しない場合スローされます。
     * @throws BadPaddingException 暗号化が失敗した場合にスローされます
     * @throws IllegalBlockSizeException 暗号化データのサイズが不正な場合にスローされます。
     * @throws NoSuchPaddingException 暗号化アルゴリズムが見つからない場合にスローされます。
     */
    @RequiresPermission("android.permission.AUTHENTICATE_ACCOUNTS")
    public void storeEncryptedLoginHint(@NonNull Account account, @NonNull String loginHint, @NonNull RSAPublicKey publicKey)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        int version = Build.VERSION.SDK_INT;
        // API 23 or higher selects OAEPWithSHA-256AndMGF1Padding and anything lower selects
        // PKCS1Padding, the same rule getDecryptedLoginHint applies.
        final String cipherTransform = version >= 23 ? "RSA/ECB/OAEPWithSHA-256AndMGF1Padding" : "RSA/ECB/PKCS1Padding";
        byte[] plainText = loginHint.getBytes();
        // SHA-256 is the main digest and SHA-1 the MGF1 digest, with the default PSource; the spec
        // is built on every level but applied only on 23+.
        OAEPParameterSpec oaepParams = new OAEPParameterSpec("SHA-256", "MGF1", new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);
        Cipher cipher = Cipher.getInstance(cipherTransform);
        if (version >= 23) {
            cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams);
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        }
        // RSA encrypts one block, so an overlong hint makes doFinal fail. For example, with a
        // 2048-bit key and SHA-256 OAEP the limit is 256 − 2·32 − 2 = 190 bytes, and with PKCS#1
        // it is 256 − 11 = 245.
        byte[] encrypted = cipher.doFinal(plainText);
        String encoded = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        // This replaces any earlier value in the login-hint slot; getDecryptedLoginHint reads it
        // back with peekAuthToken.
        accountManager.setAuthToken(account, "authTokenType_loginHint", encoded);
    }
}
