/*
 * Answers a get-auth-token request by choosing how the user must authenticate before an ID token
 * is issued. LaunchAuthenticationDelegator picks a method from the request's amr values and device
 * setting. With a response callback, execute returns an Intent for the biometric, fingerprint or
 * screen-lock activity. Without one, it returns intent_launch_mode unless no authentication is
 * needed. When no activity is launched, the keystore key pair signs an RS256 JWT ID token,
 * returned as authtoken with the account's name and type.
 */
package auth.ridsso;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.analytics.AnalyticsUtils;
import app.analytics3.AppLogger;
import app.auth.jwt.IdTokenSigner;
import app.session.SessionHolder;

import jp.co.prilelor.ridsso.internal.jwx.JWT;

import jp.co.prilelor.ridsso.account.delegator.LaunchAuthenticationDelegator;
import jp.co.prilelor.ridsso.internal.preferences.RSOScreenLockStateRepository;

import app.context.AppContextHelper;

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
import java.util.Arrays;
import java.util.List;

import jp.co.prilelor.ridsso.view.biometric.RSOBiometricAuthorizationActivity;
import jp.co.prilelor.ridsso.view.fingerprint.RSOFingerprintActivity;
import jp.co.prilelor.ridsso.view.screenlock.RSOScreenLockActivity;

import org.json.JSONException;

public final class AuthorizationAuthenticator extends BaseAuthenticator implements AuthTask {
    /**
     * Assigned by the caller before execute: request is read unconditionally, and account's name
     * and type are read without null checks.
     */
    public Account account;
    public AuthRequest request;
    public AccountAuthenticatorResponse response;

    @Override
    public final Bundle execute() {
        Bundle result = new Bundle();
        AuthRequest request = this.request;
        String amrValues = request.amrValues;
        // Space-separated values become a fixed-size list: "pwd otp" gives [pwd, otp], and null
        // gives an empty list.
        List<String> amrList = Arrays.asList(amrValues != null ? amrValues.split(" ") : new String[0]);
        String audience = request.audience;
        String nonce = request.nonce;
        // Both aud and nonce are required before any method is chosen; missing either returns
        // error 7.
        if (TextUtils.isEmpty(audience) || TextUtils.isEmpty(nonce)) {
            putError(7, "[Authenticator] [GetAuthToken] \"aud\" or \"nonce\" is null.", result);
            return result;
        }
        int authorizationDevice = request.authorizationDevice;
        Context context = this.context;
        LaunchAuthenticationDelegator localHelper = new LaunchAuthenticationDelegator(context, amrList, authorizationDevice);
        // 1-based, as AnalyticsUtils.ordinal takes it: 1 biometric, 2 fingerprint, 3 screen lock, 4 none.
        int homeActivityType = localHelper.resolveAuthenticationType().ordinal() + 1;
        Account account = this.account;
        if (this.response != null) {
            AppContextHelper helper = new AppContextHelper(context, 15);
            // Ordinals 0 to 2 can return an activity intent; any other value skips the switch and
            // goes straight to token signing.
            switch (AnalyticsUtils.ordinal(homeActivityType)) {
                case 0:
                    // The nonce is saved before each intent is returned, and it is passed twice to
                    // each activity factory.
                    helper.save(nonce);
                    Intent intent = RSOBiometricAuthorizationActivity.newIntent(this.context, account.name, audience, nonce, nonce, this.response);
                    result.putParcelable("intent", intent);
                    return result;
                case 1:
                    helper.save(nonce);
                    Intent intent2 = RSOFingerprintActivity.newIntent(this.context, account.name, audience, nonce, nonce, this.response);
                    result.putParcelable("intent", intent2);
                    return result;
                case 2:
                    RSOScreenLockStateRepository helper2 = new RSOScreenLockStateRepository(context);
                    // Screen lock is launched only when neither flag is set in the private
                    // ridssopref preferences. If either flag is set, both are removed with a
                    // synchronous commit and the switch exits, so the token is signed below.
                    if (!helper2.context.getSharedPreferences("ridssopref", 0).getBoolean("key_screen_lock_authenticator_finish", false) && !helper2.context.getSharedPreferences("ridssopref", 0).getBoolean("key_screen_lock_launch", false)) {
                        helper.save(nonce);
                        Intent intent3 = RSOScreenLockActivity.createIntent(this.context, account.name, audience, nonce, nonce, this.response);
                        result.putParcelable("intent", intent3);
                        return result;
                    } else {
                        helper2.context.getSharedPreferences("ridssopref", 0).edit().remove("key_screen_lock_authenticator_finish").commit();
                        helper2.context.getSharedPreferences("ridssopref", 0).edit().remove("key_screen_lock_launch").commit();
                        break;
                    }
            }
        } else if (homeActivityType != 4) {
            result.putBoolean("intent_launch_mode", true);
            return result;
        }
        // The key pair is read, not generated; exceptions give error 6 and a missing pair gives
        // error 7.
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
        RSAPublicKey rsaPublicKey = keyPair.publicKey;
        IdTokenSigner signer = new IdTokenSigner();
        // The amr input to the claims is null here; amrList only steers the method choice above.
        List<String> amrValue = null;
        try {
            JWT.Header.Builder previewParams = new JWT.Header.Builder();
            // The header is RS256 with no kid and typ JWT, wrapped in a SessionHolder with 0
            // before signing.
            previewParams.alg = "RS256";
            previewParams.kid = null;
            previewParams.typ = "JWT";
            SessionHolder x509AlgorithmHeader = new SessionHolder(previewParams, 0);
            // Claims come from the public key, audience and nonce, and are then signed with the
            // private key and serialized.
            String idToken = IdTokenSigner.sign(x509AlgorithmHeader, signer.createClaims(rsaPublicKey, amrValue, audience, nonce), keyPair.privateKey).serialize();
            result.putString("accountType", account.type);
            result.putString("authAccount", account.name);
            result.putString("authtoken", idToken);
            return result;
        } catch (JSONException | IllegalArgumentException | NoSuchAlgorithmException | SignatureException | InvalidKeyException e4) {
            AppLogger.error("a", "[Authenticator] [GetAuthToken] " + e4.getMessage(), e4);
            putError(7, "[Authenticator] [GetAuthToken] Can not generate IdToken.", result);
            return result;
        }
    }

    public AuthorizationAuthenticator(Context context) {
        super(context);
    }
}
