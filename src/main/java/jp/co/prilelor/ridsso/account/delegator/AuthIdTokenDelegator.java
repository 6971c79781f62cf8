/*
 * Answers an ID token request for an account. It takes the space-separated amr values, audience
 * and nonce from IdTokenDelegator, asks LaunchAuthenticationDelegator for an authentication type,
 * and then either hands the request to a biometric, fingerprint or screen-lock activity through
 * AccountManager.KEY_INTENT, or signs a self-issued JWT with the "ridssokeypair" key and returns
 * it as KEY_AUTHTOKEN. Before any activity intent is built, the nonce is saved in the "ridssopref"
 * preferences as the one-time token. For screen lock, two preference flags decide whether the
 * activity is launched or the token is issued at once.
 */
package jp.co.prilelor.ridsso.account.delegator;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.List;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.jwx.JWT;
import jp.co.prilelor.ridsso.internal.jwx.JWTFactory;
import jp.co.prilelor.ridsso.internal.key.RSOKeyPair;
import jp.co.prilelor.ridsso.view.biometric.RSOBiometricAuthorizationActivity;
import jp.co.prilelor.ridsso.view.fingerprint.RSOFingerprintActivity;
import jp.co.prilelor.ridsso.view.screenlock.RSOScreenLockActivity;

import org.json.JSONException;

public class AuthIdTokenDelegator extends AbstractAuthenticatorDelegator implements AuthenticatorDelegator {

    @NonNull public Account account;
    @NonNull public IdTokenDelegator idTokenDelegator;
    /**
     * When null, execute never builds an activity intent; it only flags that one is needed.
     */
    @Nullable public AccountAuthenticatorResponse response;

    public AuthIdTokenDelegator(@NonNull Context context,
                                @NonNull Account account,
                                @NonNull IdTokenDelegator idTokenDelegator,
                                @Nullable AccountAuthenticatorResponse response) {
        super(context);
        this.account = account;
        this.idTokenDelegator = idTokenDelegator;
        this.response = response;
    }

    @Override
    public Bundle execute() {
        Bundle result = new Bundle();
        String acrValuesString = idTokenDelegator.amrValues;
        // amr_values is space-separated: "a b" gives ["a", "b"]. A null value gives an empty list.
        String[] acrValues = (acrValuesString != null) ? acrValuesString.split(" ") : new String[] {};
        // Arrays.asList gives a fixed-size view; a doubled space, as in "a  b", yields an empty
        // element: ["a", "", "b"].
        List<String> acrList = Arrays.asList(acrValues);

        String audience = idTokenDelegator.audience;
        String nonce = idTokenDelegator.nonce;

        // isEmpty rejects both null and "" for either value, before any authentication type is
        // resolved.
        if (TextUtils.isEmpty(audience) || TextUtils.isEmpty(nonce)) {
            StringBuilder sb = new StringBuilder();
            sb.append("[Authenticator] [GetAuthToken] ");
            sb.append("\"aud\" or \"nonce\" is null.");
            String errorMessage = sb.toString();
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS, errorMessage);
            return result;
        }

        // The type depends on the amr list and idTokenDelegator.authorizationDevice.
        LaunchAuthenticationDelegator.AuthenticationType type =
                new LaunchAuthenticationDelegator(context,
                        acrList,
                        idTokenDelegator.authorizationDevice)
                        .resolveAuthenticationType();

        // Without a response, any type other than NONE returns only "intent_launch_mode" true;
        // NONE falls through to token issuance.
        if (response == null) {
            if (type != LaunchAuthenticationDelegator.AuthenticationType.NONE) {
                // 認証画面表示
                result.putBoolean("intent_launch_mode", true);
                return result;
            }
        } else {
            // Switching on ordinal ties each case to the declaration order of AuthenticationType;
            // reordering its constants changes which branch runs.
            switch (type.ordinal()) {
                case 0:
                    // 生体認証
                    context.getSharedPreferences("ridssopref", Context.MODE_PRIVATE).edit()
                            .putString("ridsso_prefKey_oneTimeToken", nonce)
                            .apply();
                    // The nonce has already replaced any earlier one-time token; a Bundle with
                    // KEY_INTENT and no KEY_AUTHTOKEN passes the request to the activity, which is
                    // given the response.
                    result.putParcelable(AccountManager.KEY_INTENT,
                            RSOBiometricAuthorizationActivity.newIntent(context, account.name, audience,
                                    nonce, nonce, response));
                    return result;
                case 1:
                    // 指紋認証
                    context.getSharedPreferences("ridssopref", Context.MODE_PRIVATE).edit()
                            .putString("ridsso_prefKey_oneTimeToken", nonce)
                            .apply();
                    result.putParcelable(AccountManager.KEY_INTENT,
                            RSOFingerprintActivity.newIntent(context, account.name, audience, nonce,
                                    nonce, response));
                    return result;
                case 2:
                    // 画面ロック
                    Context refContext = context;
                    // The screen-lock activity is launched only when neither flag is set. If
                    // either is true, both flags are handed to ReproUtil.removePreference and
                    // execution goes on to issue the token in this call.
                    SharedPreferences pref = refContext.getSharedPreferences("ridssopref", Context.MODE_PRIVATE);
                    boolean finish = pref.getBoolean("key_screen_lock_authenticator_finish", false);
                    boolean launch = pref.getBoolean("key_screen_lock_launch", false);
                    if (!finish && !launch) {
                        context.getSharedPreferences("ridssopref", Context.MODE_PRIVATE).edit()
                                .putString("ridsso_prefKey_oneTimeToken", nonce)
                                .apply();
                        result.putParcelable(AccountManager.KEY_INTENT,
                                RSOScreenLockActivity.createIntent(context, account.name, audience,
                                        nonce, nonce, response));
                        return result;
                    }
                    ReproUtil.removePreference(refContext, "ridssopref", "key_screen_lock_authenticator_finish");
                    ReproUtil.removePreference(refContext, "ridssopref", "key_screen_lock_launch");
                    // 以降の処理に移行
                    break;
                // Any other ordinal goes straight to token issuance.
                default:
                    // 以降の処理に移行
                    break;
            }
        }

        RSOKeyPair keyPair = null;
        try {
            KeyStore repository = KeyStore.getInstance("AndroidKeyStore");
            // load(null) must precede containsAlias and getKey; a missing alias leaves keyPair
            // null, which returns BAD_ARGUMENTS below.
            repository.load(null);

            if (repository != null) {
                if (repository.containsAlias("ridssokeypair")) {
                    Certificate certificate = repository.getCertificate("ridssokeypair");
                    PublicKey publicKey = certificate.getPublicKey();
                    // Keystore keys take no password; the public key is cast to RSAPublicKey for
                    // the payload.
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

        // A new factory per call; nothing is shared between calls.
        JWTFactory jwtFactory = new JWTFactory();

        final String idToken;
        try {

            JWT.Header header = jwtFactory.createHeader();
            // Passes a null audience list and puts this request's audience in the third argument,
            // the slot AuthCreateIdTokenDelegator fills with clientId.
            JWT.PayLoad payLoad = jwtFactory.createPayload(
                    keyPair.publicKey, null, audience, "https://self-issued.me", nonce);

            JWT jwt = jwtFactory.sign(header, payLoad, keyPair.privateKey);
            idToken = jwt.serialize();

        } catch (
                JSONException
                        | IllegalArgumentException
                        | NoSuchAlgorithmException
                        | SignatureException
                        | InvalidKeyException e) {

            // The cause is logged together with the exception; the Bundle gets only a generic
            // message.
            Logger.error(
                    AbstractAuthenticatorDelegator.class.getSimpleName(),
                    "[Authenticator] [GetAuthToken] " + e.getMessage(),
                    e);

            StringBuilder sb = new StringBuilder();
            sb.append("[Authenticator] [GetAuthToken] ");
            sb.append("Can not generate IdToken.");
            String errorMessage = sb.toString();
            putError(result, AccountManager.ERROR_CODE_BAD_ARGUMENTS, errorMessage);
            return result;
        }

        // Success Bundle: account type, account name and the serialized JWT as KEY_AUTHTOKEN.
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_AUTHTOKEN, idToken);
        return result;
    }

}
