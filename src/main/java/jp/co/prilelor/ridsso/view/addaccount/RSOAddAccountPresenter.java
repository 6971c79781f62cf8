/*
 * Drives the activity that adds an SSO account. startSSOLogin requests a key thumbprint from the
 * account manager, RSOAddAccountPresenter$2 turns the answer into an authorization URL for the web
 * view, and the token, certificate and add-account callbacks finish the flow. The shared
 * RSOAddAccountSession keeps the request URI, code verifier, state and nonce between these
 * asynchronous steps. responseAuthZ and loadAuthZResponse answer an authorization request by
 * creating an ID token and loading the response URL. Endings set either error or result and then
 * finish the activity; none of them act once the view is null.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.HashMap;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import jp.co.prilelor.ridsso.RIDSSO;
import jp.co.prilelor.ridsso.RSOClientParam;
import jp.co.prilelor.ridsso.RSOPermissions;
import jp.co.prilelor.ridsso.account.RSOAccountAuthenticator$Result$Error;
import jp.co.prilelor.ridsso.account.RSOAccountAuthenticator$Result$Success;
import jp.co.prilelor.ridsso.account.RSOAccountRepository;
import jp.co.prilelor.ridsso.account.RSOAccountRepository$8;
import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.jwx.JWTFactory;
import jp.co.prilelor.ridsso.internal.jwx.JWTValidator;
import jp.co.prilelor.ridsso.internal.oidc.OIDCUri;
import jp.co.prilelor.ridsso.internal.oidc.OIDCUri;
import jp.co.prilelor.ridsso.internal.oidc.OIDCUriFactory;
import jp.co.prilelor.ridsso.internal.preferences.RSOPreferencesRepository;
import jp.co.prilelor.ridsso.utils.OpenExternalBrowserTargetUrlTextMatcher;
import jp.co.prilelor.ridsso.utils.UriUtils;

import org.json.JSONException;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RSOAddAccountPresenter {

    public static final String TAG = "RSOAddAccountPresenter";

    @NonNull
    public Activity activity;

    public RSOAccountAuthenticator$Result$Success result;
    /**
     * Starts as a canceled error, so an activity that finishes before any step records an outcome
     * still holds ERROR_CODE_CANCELED here.
     */
    public @NonNull RSOAccountAuthenticator$Result$Error error =
            new RSOAccountAuthenticator$Result$Error(
                    AccountManager.ERROR_CODE_CANCELED, "[AuthenticatorApp] canceled");
    public boolean finished;
    public final @NonNull RSOPreferencesRepository preferencesRepository;

    public AccountAuthenticatorResponse accountAuthenticatorResponse;
    /**
     * Created by startSSOLogin. The callbacks read requestUri and clientParam from it, and
     * RSOAddAccountPresenter$2 fills in the code verifier, state and nonce.
     */
    public RSOAddAccountSession session;

    public OpenExternalBrowserTargetUrlTextMatcher urlTextMatcher;
    public @NonNull final
    JWTFactory jwtFactory;
    public @NonNull final
    JWTValidator jwtValidator;
    public @NonNull final OIDCUriFactory uriFactory;
    /**
     * The finishing methods return without setting error or finishing when this is null.
     */
    public RSOAddAccountView view;

    public RSOAddAccountPresenter(@NonNull Activity activity) {
        RSOPreferencesRepository preferencesRepository = new RSOPreferencesRepository(activity.getApplicationContext());
        OIDCUriFactory uriFactory = new OIDCUriFactory();
        JWTFactory jwtFactory = new JWTFactory();
        JWTValidator jwtValidator = new JWTValidator();

        this.activity = activity;
        this.preferencesRepository = preferencesRepository;
        this.jwtFactory = jwtFactory;
        this.jwtValidator = jwtValidator;
        this.uriFactory = uriFactory;
        this.activity = activity;
    }

    /**
     * Static counterpart of finishWithError for callbacks that already hold a built error object.
     * With no view attached, the error is logged but not stored.
     */
    public static void finishError(
            final RSOAddAccountPresenter self, final @NonNull RSOAccountAuthenticator$Result$Error error) {
        Logger.debug(TAG, "finishError. code:" +
                ReproUtil.getAccountManagerErrorName(error.code) + " msg:" + error.message);

        if (self.isViewNull()) {
            return;
        }

        self.error = error;
        ((RSOAddAccountActivity) self.view).finish();
    }

    /**
     * Returns true after finishing the activity with ERROR_CODE_UNSUPPORTED_OPERATION when
     * required permissions are missing, so callers must stop on true. It casts the view, so the
     * view must not be null.
     */
    public final boolean checkPermissions() {
        if (!RSOPermissions.hasRequiredPermissions(((RSOAddAccountActivity) view).getApplicationContext())) {
            finishWithError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                    "Not granted needs permission.");
            return true;
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public final void loadAuthZResponse(@NonNull final Uri targetUri)
            throws JSONException, NoSuchAlgorithmException, SignatureException, InvalidKeyException {
        // nonce, state and client_id are read from the incoming URI. Any of them is null when
        // absent and is passed on as it is.
        final String nonce = targetUri.getQueryParameter(
                OIDCUri.AuthZRequestValidationRedirectUri.QueryKey.nonce.name());
        final String state = targetUri.getQueryParameter(
                OIDCUri.AuthZRequestValidationRedirectUri.QueryKey.state.name());
        final String clientId = targetUri.getQueryParameter(
                OIDCUri.AuthZRequestValidationRedirectUri.QueryKey.client_id.name());

        RSOAccountRepository accountRepository = new RSOAccountRepository(activity);
        // The ID token is created asynchronously. Errors finish with
        // ERROR_CODE_UNSUPPORTED_OPERATION, and success loads the response page.
        accountRepository.requestIdToken(activity, null, null, clientId, nonce, new RSOAccountRepository.Callbacks() {

            @Override
            public void onError(@NonNull Throwable error) {
                finishWithError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                        "Can not create ID Token.");
            }

            @Override
            public void onSuccess(@NonNull Object response) {
                String idToken = (String) response;
                HashMap<OIDCUri.AuthZResponseUri.QueryKey, String> params = new HashMap<>();
                // Empty token or state values are left out of params rather than sent empty. If
                // buildAuthZUri then throws IllegalArgumentException, the flow ends with
                // ERROR_CODE_BAD_ARGUMENTS.
                if (!TextUtils.isEmpty(idToken)) {
                    params.put(OIDCUri.AuthZResponseUri.QueryKey.id_token, idToken);
                }
                if (!TextUtils.isEmpty(state)) {
                    params.put(OIDCUri.AuthZResponseUri.QueryKey.state, state);
                }
                String path;
                // A request arriving on the member registration verify URI is answered on that
                // same path; any other request uses the configured response path.
                if (isMemRegVerifyUri(targetUri)) {
                    path = "/member/verify/doMemRegVerify/";
                } else {
                    path = RIDSSO.getInstance().pathConfig.getResponsePath();
                }
                Uri uri = uriFactory.buildUriWithPath(RIDSSO.getInstance().webBaseUri, null, path);
                try {
                    uri = uriFactory.buildAuthZUri(uri, params, OIDCUri.AuthZResponseUri.REQUIRED_KEYS);
                } catch (IllegalArgumentException e) {
                    String errorText = "[AuthenticatorApp] [ResponseAuthZ] " + e.getMessage();
                    Logger.error(TAG, errorText, e);
                    finishWithError(AccountManager.ERROR_CODE_BAD_ARGUMENTS, errorText);
                    return;
                }
                ((RSOAddAccountActivity) view).webView.loadUrl(uri.toString());
            }
        });
    }

    public final boolean isMemRegVerifyUri(Uri targetUri) {
        String path = "/member/verify/doMemRegVerify/";
        Uri baseUri = RIDSSO.getInstance().webBaseUri;
        // path() replaces the base URI's own path instead of appending to it, so only the scheme
        // and host of the web base URI carry over into the comparison.
        Uri regVerifyUri = baseUri.buildUpon().path(path).build();
        return UriUtils.matchesUri(
                targetUri, regVerifyUri.getScheme(), regVerifyUri.getHost(), regVerifyUri.getPath(), null, null);
    }

    /**
     * Logs the code's name, then stores a new error and finishes the activity. With no view
     * attached nothing is stored, and the earlier error, canceled by default, remains.
     */
    public final void finishWithError(int code, @NonNull String message) {
        Logger.debug(TAG, "finishError. code:" +
                ReproUtil.getAccountManagerErrorName(code) + " msg:" + message);

        if (isViewNull()) {
            return;
        }
        this.error = new RSOAccountAuthenticator$Result$Error(code, message);
        ((RSOAddAccountActivity) this.view).finish();
    }

    public final boolean isViewNull() {
        if (view == null) {
            Logger.debug(TAG, "view is null.");
            return true;
        }
        return false;
    }

    /**
     * Any WebView loading error ends the flow as ERROR_CODE_NETWORK_ERROR, with the code,
     * description and failing URL in the message.
     */
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        String errorMessage = "ErrorCode:" + errorCode + " Desc:" + description + " FailingUYL:" + failingUrl;
        Logger.debug(TAG, "[AuthenticatorApp] onReceivedError. " + errorMessage);
        if (isViewNull()) {
            return;
        }
        finishWithError(AccountManager.ERROR_CODE_NETWORK_ERROR,
                "[AuthenticatorApp] From WebView. " + errorMessage);
    }

    public final void responseAuthZ(@NonNull final Uri targetUri) {
        String method = "[ResponseAuthZ]";
        Logger.debug(TAG, "[AuthenticatorApp] " + method + " start");

        if (isViewNull()) {
            return;
        }

        // Connectivity is checked before any work, so an offline device ends with
        // ERROR_CODE_NETWORK_ERROR instead of a failed token request.
        if (!ReproUtil.isNetworkConnected(((RSOAddAccountActivity) view).getApplicationContext())) {
            finishWithError(AccountManager.ERROR_CODE_NETWORK_ERROR,
                    "[AuthenticatorApp] " + method + " Not available network.");
            return;
        }

        // Exceptions thrown while starting loadAuthZResponse map to
        // ERROR_CODE_UNSUPPORTED_OPERATION. Failures inside its asynchronous callback are handled
        // there instead.
        try {
            loadAuthZResponse(targetUri);
        } catch (JSONException | IllegalArgumentException | NoSuchAlgorithmException |
                SignatureException | InvalidKeyException e) {
            String errorText = "[AuthenticatorApp] " + method + " " + e.getMessage();
            Logger.error(TAG, errorText, e);
            finishWithError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                    "[AuthenticatorApp] " + method + " can not create IdToken.");
        }
    }

    public final void startSSOLogin(@NonNull final RSOClientParam param, @NonNull final String uri) {
        Logger.debug(TAG, "[AuthenticatorApp] startSSOLogin.");

        if (isViewNull()) {
            return;
        }

        // Order matters: the view is checked before checkPermissions, which casts the view.
        if (checkPermissions()) {
            return;
        }

        // Each call creates a fresh session, so values from an earlier attempt are not reused. It
        // must exist before the account manager answers, because RSOAddAccountPresenter$2 reads
        // it.
        this.session = new RSOAddAccountSession(param);
        this.session.requestUri = Uri.parse(uri);
        this.urlTextMatcher = new OpenExternalBrowserTargetUrlTextMatcher(param.scopes);

        final RSOAddAccountSession s = session;
        // [RequestAuthZ] for addAccount page.
        final String method = "[RequestAuthZ]";
        Logger.debug(TAG, "[AuthenticatorApp] " + method + " start");

        if (isViewNull()) {
            return;
        }

        if (!ReproUtil.isNetworkConnected(((RSOAddAccountActivity) view).getApplicationContext())) {
            finishWithError(AccountManager.ERROR_CODE_NETWORK_ERROR,
                    "[AuthenticatorApp] " + method + " Not available network.");
            return;
        }

        RSOAccountRepository accountRepository = new RSOAccountRepository(activity);
        RSOAddAccountPresenter$2 callbacks = new RSOAddAccountPresenter$2(this, s);
        Bundle options = new Bundle();
        options.putInt("baseAuthenticatorVersionInt", 28);
        // Asks the account manager for the thumbprint token type. The resulting Bundle of PKCE and
        // nonce options reaches RSOAddAccountPresenter$2 through RSOAccountRepository$8.
        accountRepository.accountManager.addAccount("jp.co.solnevan", "authTokenType_thumbprint", null, options,
                activity, new RSOAccountRepository$8(accountRepository, callbacks), null);
    }
}
