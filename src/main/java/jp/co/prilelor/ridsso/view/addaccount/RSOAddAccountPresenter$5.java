/*
 * Callbacks for the certificate keys request that complete the add-account flow. The received keys
 * verify the ID token parsed earlier, and a verified token becomes a new account. onSuccess picks
 * the key whose key id equals the token header's kid. It then runs header validation, signature
 * verification, payload validation and a check that subject and login hint are present, stopping
 * at the first failure. Each failure ends the activity through RSOAddAccountPresenter.finishError
 * with ERROR_CODE_INVALID_RESPONSE. On success it asks the account manager to add the account
 * explicitly and hands the outcome to RSOAddAccountPresenter$6.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.Map;

import jp.co.prilelor.ridsso.account.RSOAccountAuthenticator$Result$Error;
import jp.co.prilelor.ridsso.account.RSOAccountRepository;
import jp.co.prilelor.ridsso.account.RSOAccountRepository$4;
import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.jwx.JWK;
import jp.co.prilelor.ridsso.internal.jwx.JWT;
import jp.co.prilelor.ridsso.internal.net.HttpResponse;
import jp.co.prilelor.ridsso.internal.oidc.OIDCCertKeysApi$Response$Error;
import jp.co.prilelor.ridsso.internal.oidc.OIDCCertKeysApi$Response$Success;
import jp.co.prilelor.ridsso.internal.oidc.OIDCUri;
import jp.co.prilelor.ridsso.internal.oidc.OIDCWebApiRequest;
import jp.co.prilelor.ridsso.internal.oidc.OIDCWebApiResponse;

import org.json.JSONException;

public class RSOAddAccountPresenter$5 implements OIDCWebApiRequest.Callbacks {
    public final RSOAddAccountPresenter presenter;
    public final RSOAddAccountSession session;
    public final JWT idToken;

    public RSOAddAccountPresenter$5(RSOAddAccountPresenter presenter, RSOAddAccountSession session, JWT idToken) {
        this.presenter = presenter;
        this.session = session;
        this.idToken = idToken;
    }

    @Override // jp.co.prilelor.ridsso.internal.oidc.OIDCWebApiRequest.Callbacks
    public void onError(@NonNull OIDCWebApiResponse response) {
        // The status code and body of the HTTP error response go into the message. The activity is
        // finished with ERROR_CODE_NETWORK_ERROR only while a view is attached.
        OIDCWebApiResponse error = (OIDCCertKeysApi$Response$Error) response;
        String detail = "httpStatusCode:" + ((HttpResponse.Error) error.httpResponse).statusCode
                + " body:" + ((HttpResponse.Error) error.httpResponse).body;
        Logger.info("RSOAddAccountPresenter", "[AuthenticatorApp] [RequestCertKeysApi] error " + detail);
        if (!presenter.isViewNull()) {
            ((RSOAddAccountActivity) presenter.view).hideProgressBar();
            presenter.finishWithError(AccountManager.ERROR_CODE_NETWORK_ERROR,
                    "[AuthenticatorApp] [RequestCertKeysApi] " + detail);
        }
    }

    @Override // jp.co.prilelor.ridsso.internal.oidc.OIDCWebApiRequest.Callbacks
    public void onFailure(@NonNull OIDCWebApiResponse.Failure failure) {
        Logger.debug("RSOAddAccountPresenter", "[AuthenticatorApp] [RequestCertKeysApi] failure");
        if (presenter.isViewNull()) {
            return;
        }
        ((RSOAddAccountActivity) presenter.view).hideProgressBar();
        Throwable cause = failure.httpResponse.cause;
        // IllegalArgumentException maps to ERROR_CODE_BAD_ARGUMENTS, FileNotFoundException to
        // ERROR_CODE_NETWORK_ERROR, and any other cause to ERROR_CODE_UNSUPPORTED_OPERATION, as in
        // the access token callbacks.
        int code = AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION;
        if (cause instanceof IllegalArgumentException) {
            code = AccountManager.ERROR_CODE_BAD_ARGUMENTS;
        } else if (cause instanceof FileNotFoundException) {
            code = AccountManager.ERROR_CODE_NETWORK_ERROR;
        }
        presenter.finishWithError(code, "[AuthenticatorApp] [RequestCertKeysApi] " + cause.getMessage());
    }

    @Override // jp.co.prilelor.ridsso.internal.oidc.OIDCWebApiRequest.Callbacks
    public void onSuccess(@NonNull OIDCWebApiResponse response) {
        OIDCCertKeysApi$Response$Success success = (OIDCCertKeysApi$Response$Success) response;
        Logger.debug("RSOAddAccountPresenter", "[AuthenticatorApp] [RequestCertKeysApi] success");
        if (presenter.isViewNull()) {
            return;
        }
        ((RSOAddAccountActivity) presenter.view).hideProgressBar();
        List<JWK> keys = success.keys;
        // An empty key set cannot verify anything, so the flow ends here before verification.
        if (keys.size() == 0) {
            presenter.finishWithError(AccountManager.ERROR_CODE_INVALID_RESPONSE,
                    "[AuthenticatorApp] [RequestCertKeysApi] can not found certKeys from response by CertKeyAPI.");
            return;
        }

        Logger.debug("RSOAddAccountPresenter", "[AuthenticatorApp] [VerifyIdToken] start.");
        // Debug logging only. A JSONException while serializing the token or a key is logged when
        // logging is enabled and does not stop verification.
        try {
            Logger.debug("RSOAddAccountPresenter", "[AuthenticatorApp] [VerifyIdToken] idToken:" + idToken.toJson());
            for (JWK key : keys) {
                Logger.debug("RSOAddAccountPresenter",
                        "[AuthenticatorApp] [VerifyIdToken] certKey:" + key.toJson().toString());
            }
        } catch (JSONException e) {
            String message = "[AuthenticatorApp] [VerifyIdToken] " + e.getMessage();
            if (Logger.enabled) {
                Log.d("RSOAddAccountPresenter", message, e);
            }
        }

        // Pick the certificate key whose kid matches the id_token header.
        JWK signingKey = null;
        // The first key with a matching non-empty id wins. When the header has no kid, no key
        // matches and the token is rejected below.
        for (JWK key : keys) {
            if (!TextUtils.isEmpty(idToken.header.kid) && !TextUtils.isEmpty(key.keyId)
                    && idToken.header.kid.equals(key.keyId)) {
                signingKey = key;
                break;
            }
        }

        // error stays null only when every check below passes. Each branch that sets it skips the
        // later checks.
        RSOAccountAuthenticator$Result$Error error = null;
        if (signingKey == null) {
            error = new RSOAccountAuthenticator$Result$Error(AccountManager.ERROR_CODE_INVALID_RESPONSE,
                    "[AuthenticatorApp] [VerifyIdToken] not found available key for used signature for IdToken.");
        } else {
            try {
                if (false) {
                    throw (NoSuchAlgorithmException) null;
                }
                if (false) {
                    throw (InvalidKeyException) null;
                }
                if (false) {
                    throw (InvalidKeySpecException) null;
                }
                if (false) {
                    throw (SignatureException) null;
                }
                // A non-empty map from the validator means the header was rejected; its contents
                // go into the message.
                Map<?, ?> headerErrors = presenter.jwtValidator.validateHeader(idToken.header);
                if (headerErrors.size() > 0) {
                    error = new RSOAccountAuthenticator$Result$Error(AccountManager.ERROR_CODE_INVALID_RESPONSE,
                            "[AuthenticatorApp] [VerifyIdToken] invalid header to IdToken. " + headerErrors);
                } else if (!presenter.jwtValidator.verifySignature(idToken, signingKey)) {
                    error = new RSOAccountAuthenticator$Result$Error(AccountManager.ERROR_CODE_INVALID_RESPONSE,
                            "[AuthenticatorApp] [VerifyIdToken] invalid signature to IdToken.");
                } else {
                    // Payload validation receives the client_id of the original authorization
                    // request, a fixed issuer string, and the nonce saved in the session when the
                    // authorization URL was built. It therefore depends on those session values
                    // being set.
                    String clientId = session.requestUri.getQueryParameter(
                            OIDCUri.AuthZRequestUri.QueryKey.client_id.name());
                    Map<?, ?> payloadErrors = presenter.jwtValidator.validatePayload(
                            idToken.payLoad, clientId, "https://auth.example/", session.nonce);
                    if (payloadErrors.size() > 0) {
                        error = new RSOAccountAuthenticator$Result$Error(AccountManager.ERROR_CODE_INVALID_RESPONSE,
                                "[AuthenticatorApp] [VerifyIdToken] invalid payload to IdToken. " + payloadErrors);
                    } else {
                        String sub = idToken.payLoad.subject;
                        String loginHint = idToken.payLoad.loginHint;
                        // Both subject and login hint must be non-empty, because the subject
                        // becomes the account name and the login hint goes into the account
                        // options.
                        if (!TextUtils.isEmpty(sub) && !TextUtils.isEmpty(loginHint)) {
                            Logger.debug("RSOAddAccountPresenter", "[AuthenticatorApp] [VerifyIdToken] finish");
                        } else {
                            error = new RSOAccountAuthenticator$Result$Error(
                                    AccountManager.ERROR_CODE_INVALID_RESPONSE,
                                    "[AuthenticatorApp] [VerifyIdToken] invalid account. name:" + sub
                                            + " login_hint:" + loginHint);
                        }
                    }
                }
            } catch (IllegalArgumentException | NoSuchAlgorithmException | InvalidKeyException
                    | InvalidKeySpecException | SignatureException e) {
                Logger.error("RSOAddAccountPresenter", e.getMessage(), e);
                error = new RSOAccountAuthenticator$Result$Error(AccountManager.ERROR_CODE_INVALID_RESPONSE,
                        "[AuthenticatorApp] [VerifyIdToken] " + e.getMessage());
            }
        }

        if (error != null) {
            Logger.debug("RSOAddAccountPresenter", "[AuthenticatorApp] [RequestCertKeysApi] invalidate ID Token.");
            RSOAddAccountPresenter.finishError(presenter, error);
            return;
        }

        // The account name is read only after verification succeeded, so it is the non-empty
        // subject checked above.
        String accountName = idToken.payLoad.subject;
        Logger.debug("RSOAddAccountPresenter", "[AuthenticatorApp] [RequestCertKeysApi] valid ID Token.");
        // When checkPermissions returns true it has already finished the activity with an error,
        // so nothing more is done.
        if (presenter.checkPermissions()) {
            return;
        }
        String loginHint = idToken.payLoad.loginHint;
        Logger.debug("RSOAddAccountPresenter", "[AuthenticatorApp] [AddAccountExplicitly] start");
        // The account is identified by the token's subject under the fixed account type used
        // throughout this presenter.
        Account account = new Account(accountName, "jp.co.solnevan");
        RSOAccountRepository repository = new RSOAccountRepository(presenter.activity);
        RSOAddAccountPresenter$6 callbacks = new RSOAddAccountPresenter$6(presenter, accountName, loginHint);
        Bundle options = new Bundle();
        // The options repeat the account name, type and login hint so the authenticator handling
        // addAccount_explicitly receives them.
        options.putInt("baseAuthenticatorVersionInt", 28);
        options.putString("account_name", account.name);
        options.putString("account_type", account.type);
        options.putString("authTokenType_loginHint", loginHint);
        // addAccount returns at once. Its outcome reaches RSOAddAccountPresenter$6, built with the
        // account name and login hint, through RSOAccountRepository$4.
        repository.accountManager.addAccount("jp.co.solnevan", "addAccount_explicitly", null, options,
                presenter.activity, new RSOAccountRepository$4(repository, callbacks), null);
        // Logged as soon as the request is issued, before the account manager reports whether the
        // account was added.
        Logger.debug("RSOAddAccountPresenter",
                "[AuthenticatorApp] [AddAccountExplicitly] finish. account name:" + accountName
                        + " loginHint:" + loginHint);
    }
}
