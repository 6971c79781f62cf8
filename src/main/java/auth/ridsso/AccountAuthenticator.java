/*
 * Runs account-manager requests for the SSO authenticator; the mode fixed by each constructor
 * decides the path. Mode 0 registers the account if it is absent and stores its login hint
 * encrypted with the keystore public key. The other modes create a key pair if needed. They then
 * return either the account with the key thumbprint as its token or, when there is no account,
 * PKCE and nonce parameters for a new sign-in. validateCaller separately screens the calling
 * package, reading target as that package name. Caught failures go into the returned bundle
 * through putError codes 6 and 7.
 */
package auth.ridsso;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import app.account.ResultCallback;
import app.analytics3.AppLogger;
import app.eventstore.KarteUtilsKt;
import app.sso.SsoUtils;


import dispatch.ResponseDispatchTask;

import jp.co.prilelor.ridsso.account.RSOAccountRepositoryForAuthenticator;
import jp.co.prilelor.ridsso.internal.key.RSOKeyGenerator;
import jp.co.prilelor.ridsso.internal.key.RSOKeyPair;
import jp.co.prilelor.ridsso.internal.key.RSOKeyRepository;

import app.util.CollectionUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import jp.co.solnevan.rikunabinext.R;

import org.json.JSONException;

public final class AccountAuthenticator extends BaseAuthenticator implements AuthTask {
    /**
     * Fixed per constructor: 0 takes the add-account branch of execute, while 1 and 2 take the
     * default branch.
     */
    public final int mode;
    /**
     * data and target change type with the mode: a login-hint string and an Account in mode 0, two
     * strings in mode 1, and a ResultCallback or an Account in mode 2; each reader casts them to
     * match.
     */
    public Object data;
    public Object target;

    /**
     * Keeps both values as strings; target is what validateCaller reads as the caller package.
     */
    public AccountAuthenticator(Context context, String data, String target) {
        super(context);
        this.mode = 1;
        this.data = data;
        this.target = target;
    }

    /**
     * Builds the Account with name target and type data, and keeps the third string as the login
     * hint that execute encrypts. Example: (ctx, "user", "jp.co.solnevan", hint) gives
     * Account("user", "jp.co.solnevan") with hint in data.
     */
    public AccountAuthenticator(Context context, String target, String data, String type) {
        super(context);
        this.mode = 0;
        this.target = new Account(target, data);
        this.data = type;
    }

    /**
     * Leaves target null, so the default branch of execute returns PKCE options instead of account
     * fields.
     */
    public AccountAuthenticator(Context context) {
        super(context);
        this.mode = 2;
        this.data = new ResultCallback(0);
    }

    /**
     * Sets only the account, so the default branch returns its name and type with the thumbprint
     * as authtoken.
     */
    public AccountAuthenticator(Context context, Account account) {
        super(context);
        this.mode = 2;
        this.target = account;
    }

    @Override
    public final Bundle execute() {
        int i = this.mode;
        Context context = this.context;
        Account account = null;
        switch (i) {
            case 0:
                Bundle result = new Bundle();
                // Permission is checked first; without it the else branch returns error 6 before
                // any account or key is touched.
                if (AppLogger.hasPermission(context, "android.permission.USE_FINGERPRINT")) {
                    RSOAccountRepositoryForAuthenticator accountCipher = new RSOAccountRepositoryForAuthenticator(context);
                    Account account2 = (Account) this.target;
                    // Only accounts of type jp.co.solnevan are searched, so a target of any other
                    // type never matches here and goes to addAccountExplicitly.
                    Account[] elements = accountCipher.accountManager.getAccountsByType("jp.co.solnevan");
                    for (Account tmp : elements){
                        if(tmp.type.equals(account2.type) && tmp.name.equals(account2.name)){
                            account = tmp;
                            break;
                        }
                    }
                    if (account == null) {
                        account = (Account) this.target;
                        AccountManager accountManager = accountCipher.accountManager;
                        // addAccountExplicitly returns false when the account cannot be added, for
                        // example when it already exists; that returns error 6 before any key
                        // work.
                        if (accountManager.addAccountExplicitly(account, null, null)) {
                            // 1 is AccountManager.VISIBILITY_VISIBLE, set for both legacy
                            // visibility keys.
                            accountManager.setAccountVisibility(account, "android:accounts:key_legacy_visible", 1);
                            accountManager.setAccountVisibility(account, "android:accounts:key_legacy_not_visible", 1);
                        } else {
                            putError(6, "[Authenticator] [AddAccount] can not calculate to certificate fingerprint. caller package:" + context.getPackageName(), result);
                            return result;
                        }
                    }
                    // The key pair must already exist: this branch never generates one, so a
                    // missing pair ends with error 7 and keystore exceptions with error 6.
                    RSOKeyPair keyPair;
                    try {
                        RSOKeyRepository tokenStore = new RSOKeyRepository();
                        tokenStore.loadKeyStore();
                        keyPair = tokenStore.getKeyPair();
                    } catch (IllegalStateException | KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
                        putError(6, "[Authenticator] [AddAccount] " + e.getMessage(), result);
                        return result;
                    }
                    if (keyPair == null) {
                        putError(7, "[Authenticator] [AddAccount] Missing key.", result);
                        return result;
                    }
                    RSAPublicKey rsaPublicKey = keyPair.publicKey;
                    try {
                        // If encryption fails, the bundle goes back with error 6 and without
                        // account_explicitly.
                        accountCipher.storeEncryptedLoginHint((Account) this.target, (String) this.data, rsaPublicKey);
                    } catch (InvalidKeyException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e2) {
                        AppLogger.error("a", "[Authenticator] [AddAccount] " + e2.getMessage(), e2);
                        e2.getMessage();
                        putError(6, "[Authenticator] [AddAccount] " + e2.getMessage(), result);
                        return result;
                    }
                    // Reached only after encryption succeeds, whether the account was found or
                    // newly added.
                    result.putBoolean("account_explicitly", true);
                } else {
                    putError(6, "[Authenticator] [AddAccount] not granted needs permission to authenticator.", result);
                    return result;
                }
                return result;
            // Modes 1 and 2. The key pair is created on demand: when hasKeyPair is false,
            // RSOKeyGenerator makes one, and it is then read back through the same repository.
            default:
                Bundle result2 = new Bundle();
                RSOKeyRepository tokenStore = new RSOKeyRepository();
                boolean hasKey;
                try {
                    tokenStore.loadKeyStore();
                    hasKey = tokenStore.hasKeyPair();
                } catch (IllegalStateException | KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e4) {
                    putError(6, "[Authenticator] [GetAuthToken] " + e4.getMessage(), result2);
                    return result2;
                }
                if (!hasKey) {
                    try {
                        new RSOKeyGenerator(context).generateKeyPair();
                    } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
                        putError(6, "[Authenticator] [GetAuthToken] " + e.getMessage(), result2);
                        return result2;
                    }
                }
                RSOKeyPair keyPair2;
                try {
                    keyPair2 = tokenStore.getKeyPair();
                } catch (IllegalStateException | KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e2) {
                    putError(6, "[Authenticator] [GetAuthToken] " + e2.getMessage(), result2);
                    return result2;
                }
                // A null pair after loading or generating gives error 7, while exceptions on the
                // way give error 6.
                if (keyPair2 == null) {
                    putError(7, "[Authenticator] [GetAuthToken] Missing key.", result2);
                } else {
                    RSAPublicKey rsaPublicKey2 = keyPair2.publicKey;
                    String thumbprint;
                    try {
                        thumbprint = ResultCallback.thumbprint(rsaPublicKey2);
                    } catch (JSONException e3) {
                        AppLogger.error("a", "[Authenticator] [GetAuthToken] " + e3.getMessage(), e3);
                        putError(7, "[Authenticator] [GetAuthToken] Can not generate thumbprint.", result2);
                        return result2;
                    }
                    Account account2 = (Account) this.target;
                    // An account takes precedence over the ResultCallback; when both are null the
                    // bundle comes back empty, with no error code.
                    if (account2 != null) {
                        result2.putString("accountType", account2.type);
                        result2.putString("authAccount", ((Account) this.target).name);
                        result2.putString("authtoken", thumbprint);
                    } else if ((ResultCallback) this.data != null) {
                        String codeVerifier = ResultCallback.createCodeVerifier();
                        ((ResultCallback) this.data).getClass();
                        // 8 random bytes encoded with flags 11 (URL_SAFE 8 + NO_WRAP 2 +
                        // NO_PADDING 1) give an 11-character URL-safe nonce: 64 bits at 6 bits per
                        // character round up to 11.
                        byte[] nonceBytes = new byte[8];
                        new SecureRandom().nextBytes(nonceBytes);
                        String nonce = Base64.encodeToString(nonceBytes, 11);
                        ((ResultCallback) this.data).getClass();
                        // Per PKCE, the caller keeps the verifier returned in option_codeVerifier
                        // for the token exchange and sends the challenge, transformed by S256,
                        // with the authorization request.
                        String codeChallenge = ResultCallback.createCodeChallenge(codeVerifier);
                        ((ResultCallback) this.data).getClass();
                        String clientId = SsoUtils.getConfig().ssoClientId;
                        result2.putString("option_codeVerifier", codeVerifier);
                        result2.putString("option_nonce", nonce);
                        result2.putString("option_code_Challenge", codeChallenge);
                        result2.putString("option_code_Challenge_Method", "S256");
                        result2.putString("option_sso_Context_Client_Id", clientId);
                        result2.putString("option_thumbprint", thumbprint);
                    }
                }
                return result2;
        }
    }

    /**
     * Returns null only when the caller passes: a non-empty, non-system package, the permission
     * granted and a computable signature hash. Every other outcome is a non-null bundle, either
     * error 6 or key_create_intent true when the config skips the check, so callers must read null
     * as success.
     */
    public final Bundle validateCaller(String errorMessagePrefix) {
        Bundle result = new Bundle();
        String callerPackage = (String) this.target;
        boolean isEmpty = TextUtils.isEmpty(callerPackage);
        Context context = this.context;
        // An empty package, the framework ("android") or Settings is refused; the illegal-flow
        // message is also posted through the main-looper handler as a ResponseDispatchTask.
        if (isEmpty || "android".equals(callerPackage) || "com.android.settings".equals(callerPackage)) {
            CharSequence message = context.getText(R.string.ridsso_message_illegal_add_account_flow);
            this.handler.post(new ResponseDispatchTask(14, this, message));
            putError(6, errorMessagePrefix.concat("unsupported operation."), result);
            return result;
        }
        // skipAvailabilityCheck bypasses the permission and signature checks and returns a bundle
        // without an error, flagged key_create_intent.
        if (SsoUtils.getConfig().skipAvailabilityCheck) {
            result.putBoolean("key_create_intent", true);
            return result;
        }
        String errorMsg;
        if (AppLogger.hasPermission(context, "android.permission.USE_FINGERPRINT")) {
            if (TextUtils.isEmpty((String) this.target)) {
                errorMsg = CollectionUtils.newBuilder(errorMessagePrefix, "can not calculate to certificate fingerprint. caller package:").append((String) this.target).toString();
            } else {
                // An empty signature hash falls through to the fingerprint error below.
                String signatureHash = KarteUtilsKt.getSignatureHash(context, (String) this.target);
                if (!TextUtils.isEmpty(signatureHash)) {
                    return null;
                }
                errorMsg = CollectionUtils.newBuilder(errorMessagePrefix, "can not calculate to certificate fingerprint. caller package:").append((String) this.target).toString();
            }
        } else {
            errorMsg = errorMessagePrefix.concat("not granted needs permission.");
        }
        putError(6, errorMsg, result);
        return result;
    }
}
