/*
 * Verifies the ID token once the discovery document arrives. It picks the certificate key whose id
 * matches the token header. Then it checks the header, the signature and the payload, and requires
 * a display name and a login hint. The first failing check becomes a code 5 error passed to
 * finishWithResult. A valid token, once the permission check passes, leads to an AccountManager
 * request that adds the account under the display name.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.account.AccountHelper;
import app.auth.AddAccountCallback;
import app.auth.jwt.IdTokenClaims;
import app.auth.jwt.IdTokenValidator;
import app.auth.jwt.JsonWebKey;
import app.auth.jwt.SignedIdToken;
import app.auth4.FutureResultCallback;
import app.callbacks.SwitchCallback;
import app.analytics3.AppLogger;
import app.oauth.AuthCallback;
import app.oauth.AuthResult;
import app.oauth.RedirectResult;
import app.oauth.StateResult;
import app.oauth.SuccessResult;
import app.http.HttpErrorResponse;
import app.http.HttpExceptionResponse;

import java.io.FileNotFoundException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public final class DiscoveryCallback implements AuthCallback {
    private static final String TAG = "e";

    public final AddAccountFlow flow;
    public final RSOAddAccountSession session;
    public final SignedIdToken idToken;
    /**
     * Filled by CertKeysCallback, which only creates this callback when the list is non-empty.
     */
    public final List certKeys;

    public DiscoveryCallback(AddAccountFlow addAccountFlow, RSOAddAccountSession rSOAddAccountSession, SignedIdToken signedIdToken, ArrayList keys) {
        this.flow = addAccountFlow;
        this.session = rSOAddAccountSession;
        this.idToken = signedIdToken;
        this.certKeys = keys;
    }

    @Override
    public final void onTokenSuccess(AuthResult result) {
        StateResult stateResult = (StateResult) result;
        if (!this.flow.isViewGone()) {
            ((RSOAddAccountActivity) this.flow.activityView).hideProgressBar();
            List list = this.certKeys;
            String str = stateResult.state;
            AppLogger.info(TAG, "[AuthenticatorApp] [VerifyIdToken] start.");
            try {
                // Only logs the keys; a JSONException here is logged at debug level and does not
                // stop verification.
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    AppLogger.info(TAG, "[AuthenticatorApp] [VerifyIdToken] certKey:" + ((JsonWebKey) iterator.next()).toJson().toString());
                }
            } catch (JSONException e) {
                String message = "[AuthenticatorApp] [VerifyIdToken] " + e.getMessage();
                if (AppLogger.debugEnabled) {
                    Log.d(TAG, message, e);
                }
            }

            // Pick the first certificate key whose key id matches the one in the ID token header.
            JsonWebKey matchedKey = null;
            Iterator keyIterator = list.iterator();
            while (keyIterator.hasNext()) {
                JsonWebKey key = (JsonWebKey) keyIterator.next();
                String keyId = (String) this.idToken.header.data;
                // Both ids must be non-empty, so a token with no key id never matches and ends as
                // the code 5 error below.
                if (!TextUtils.isEmpty(keyId) && !TextUtils.isEmpty(key.keyId) && keyId.equals(key.keyId)) {
                    matchedKey = key;
                    break;
                }
            }

            // Stays null only if every check passes; each branch sets at most one error, so the
            // first failed check decides the message.
            SwitchCallback error = null;
            if (matchedKey == null) {
                error = new SwitchCallback(5, "[AuthenticatorApp] [VerifyIdToken] not found available key for used signature for IdToken.");
            } else {
                IdTokenClaims claims = this.idToken.claims;
                try {
                    // The header is validated before the signature, so a token with header errors
                    // is never passed to verifySignature.
                    HashMap headerErrors = IdTokenValidator.validateHeader(this.idToken.header);
                    if (headerErrors.size() > 0) {
                        error = new SwitchCallback(5, "[AuthenticatorApp] [VerifyIdToken] invalid header to IdToken. " + headerErrors);
                    } else if (!IdTokenValidator.verifySignature(this.idToken, matchedKey)) {
                        error = new SwitchCallback(5, "[AuthenticatorApp] [VerifyIdToken] invalid signature to IdToken.");
                    } else {
                        // The payload is checked against the client_id of the original request,
                        // the discovery result's state value and the session nonce.
                        HashMap payloadErrors = IdTokenValidator.validatePayload(claims, this.session.requestUri.getQueryParameter("client_id"), str, this.session.nonce);
                        if (payloadErrors.size() > 0) {
                            error = new SwitchCallback(5, "[AuthenticatorApp] [VerifyIdToken] invalid payload to IdToken. " + payloadErrors);
                        } else {
                            String name = claims.userDisplayName;
                            String hint = claims.loginHint;
                            // Both values are required: the display name becomes the account name
                            // and the login hint travels in the request bundle.
                            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(hint)) {
                                AppLogger.info(TAG, "[AuthenticatorApp] [VerifyIdToken] finish");
                            } else {
                                error = new SwitchCallback(5, "[AuthenticatorApp] [VerifyIdToken] invalid account. name:" + name + " login_hint:" + hint);
                            }
                        }
                    }
                } catch (IllegalArgumentException | NoSuchAlgorithmException | InvalidKeyException | InvalidKeySpecException | SignatureException e) {
                    AppLogger.error(TAG, e.getMessage(), e);
                    error = new SwitchCallback(5, "[AuthenticatorApp] [VerifyIdToken] " + e.getMessage());
                }
            }

            if (error != null) {
                AppLogger.info(TAG, "[AuthenticatorApp] [RequestDiscoveryApi] invalidate ID Token.");
                AddAccountFlow.finishWithResult(this.flow, error);
                return;
            }
            String str2 = this.idToken.claims.userDisplayName;
            AppLogger.info(TAG, "[AuthenticatorApp] [RequestDiscoveryApi] valid ID Token.");
            // If the permission is missing, the flow is already finished with code 6 and no
            // account is added.
            if (!this.flow.checkFingerprintPermission()) {
                String str3 = this.idToken.claims.loginHint;
                AppLogger.info(TAG, "[AuthenticatorApp] [AddAccountExplicitly] start");
                Account account2 = new Account(str2, "jp.co.solnevan");
                AccountHelper account3 = new AccountHelper(this.flow.activity);
                Activity activity = this.flow.activity;
                AddAccountCallback addAccountCallback = new AddAccountCallback(this.flow, str2, str3, 1);
                Bundle bundle = new Bundle();
                bundle.putInt("baseAuthenticatorVersionInt", 31);
                // The bundle carries the account name, account type and login hint.
                bundle.putString("account_name", account2.name);
                bundle.putString("account_type", account2.type);
                bundle.putString("authTokenType_loginHint", str3);
                ((AccountManager) account3.holder).addAccount("jp.co.solnevan",
                        "addAccount_explicitly",
                        null,
                        bundle,
                        activity,
                        new FutureResultCallback(account3, addAccountCallback, 3),
                        null);

                // This is logged as soon as the request is queued; the AccountManager outcome
                // arrives later in AddAccountCallback (mode 1).
                AppLogger.info(TAG, "[AuthenticatorApp] [AddAccountExplicitly] finish. account name:" + str2 + " loginHint:" + str3);
            }
        }
    }

    @Override
    public final void onFailure(AuthResult result) {
        RedirectResult redirectResult = (RedirectResult) result;
        // HTTP error responses log their status and body and map to code 3.
        String str = "httpStatusCode:" + ((HttpErrorResponse) redirectResult.response).statusCode + " body:" + ((HttpErrorResponse) redirectResult.response).body;
        AppLogger.info(TAG, "[AuthenticatorApp] [RequestDiscoveryApi] error " + str);
        if (!this.flow.isViewGone()) {
            ((RSOAddAccountActivity) this.flow.activityView).hideProgressBar();
            this.flow.finishWithError(3, "[AuthenticatorApp] [RequestDiscoveryApi] " + str);
        }
    }

    @Override
    public final void onRedirect(SuccessResult successResult) {
        AppLogger.info(TAG, "[AuthenticatorApp] [RequestDiscoveryApi] failure");
        if (!this.flow.isViewGone()) {
            ((RSOAddAccountActivity) this.flow.activityView).hideProgressBar();
            Throwable exception = ((HttpExceptionResponse) successResult.response).exception;
            // Same mapping as for the keys request: 7 for IllegalArgumentException, 3 for
            // FileNotFoundException, 6 otherwise.
            this.flow.finishWithError(exception instanceof IllegalArgumentException ? 7 : exception instanceof FileNotFoundException ? 3 : 6, "[AuthenticatorApp] [RequestDiscoveryApi] " + exception.getMessage());
        }
    }
}
