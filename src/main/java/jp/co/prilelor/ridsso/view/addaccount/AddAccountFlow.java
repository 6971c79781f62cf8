/*
 * Runs an add-account sign-in for a WebView activity. shouldOverrideUrl checks each URL the page
 * tries to load. It then starts the SSO login, requests authorization or account-key updates
 * through AccountManager, posts a self-issued redirect's code to the token endpoint on a
 * background thread, opens an external browser, or lets the WebView load the URL. State lives in
 * public fields: activityView must be set or every step stops at isViewGone, and session must
 * already exist before the first URL arrives. Every failure goes through finishWithError or
 * finishWithResult, which store lastError and finish the activity. CertKeysCallback and
 * DiscoveryCallback keep a reference to this flow and continue the chain.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.AccountHelper;
import app.account.ResultCallback;
import app.analytics3.AppLogger;
import app.auth.AddAccountCallback;
import app.auth.jwt.IdTokenSigner;
import app.auth4.FutureResultCallback;
import app.callbacks.SwitchCallback;
import app.context.AppContextHelper;
import app.dispatch2.SsoPathConfig;
import app.http.HttpGetRequest;
import app.oauth.AuthConstants;
import app.oauth.ParamNames;
import app.oauth.TokenRequestParams;
import app.oauth.TokenRequestTask;
import app.sso.SsoUtils;
import jp.co.prilelor.ridsso.utils.OpenExternalBrowserTargetUrlTextMatcher;
import provider.NotificationSettingsView;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.HashSet;

import jp.co.prilelor.ridsso.RSOClientParam;
import jp.co.prilelor.ridsso.view.RSOLoginSession;

import org.json.JSONException;

public final class AddAccountFlow {
    private static final String TAG = "e";
    public static final int DEFAULT_CODE = 0;

    /**
     * A null value means the view is gone; every step checks isViewGone before casting this to
     * RSOAddAccountActivity.
     */
    public RSOAddAccountView activityView;
    public final Activity activity;
    public boolean finished;
    /**
     * Starts as code 4 with a canceled message and keeps that value until a failure replaces it
     * while the view is still present.
     */
    public SwitchCallback lastError;
    /**
     * shouldOverrideUrl dereferences this for every URL, so it must be non-null before the first
     * call; startSSOLogin replaces it with a fresh session built from the same client param.
     */
    public RSOAddAccountSession session;
    /**
     * Created by startSSOLogin from the client scopes, and consulted only when a URL matches none
     * of the earlier hooks.
     */
    public OpenExternalBrowserTargetUrlTextMatcher urlMatcher;
    public final AppContextHelper contextHelper;
    public final IdTokenSigner idTokenSigner;
    public final ResultCallback jwtHelper;
    public final ResultCallback loginUrls;
    public NotificationSettingsView hookState;
    public AccountAuthenticatorResponse authenticatorResponse;

    /**
     * Only the activity is stored directly; activityView is not assigned here, so isViewGone
     * reports true until it is set from outside.
     */
    public AddAccountFlow(Activity activity) {
        contextHelper = new AppContextHelper(activity.getApplicationContext(), 15);
        loginUrls = new ResultCallback(0);
        idTokenSigner = new IdTokenSigner();
        jwtHelper = new ResultCallback(0);
        lastError =  new SwitchCallback(4, "[AuthenticatorApp] canceled");
        this.activity = activity;
    }

    /**
     * Static counterpart of finishWithError that takes a ready-made pair: kind is the code and
     * target is the message, cast to String. DiscoveryCallback uses it to pass a validation error
     * through unchanged.
     */
    public static void finishWithResult(AddAccountFlow addAccountFlow, SwitchCallback errorTuple2) {
        AppLogger.info(TAG, "finishError. code:" + errorCodeName(errorTuple2.kind) + " msg:" + ((String) errorTuple2.target));
        if (!addAccountFlow.isViewGone()) {
            addAccountFlow.lastError = errorTuple2;
            ((RSOAddAccountActivity) addAccountFlow.activityView).finish();
        }
    }

    public static boolean isMemberVerifyUri(Uri uri) {
        // Builds the member-verify URL on the configured front URI; the result comes from d_2.E
        // given that URL's scheme, host and path and a null parameter set.
        Uri buildUri = SsoUtils.getConfig().frontUri.buildUpon().path("/member/verify/doMemRegVerify/").build();
        return com.bumptech.glide.d_2.E(uri, buildUri.getScheme(), buildUri.getHost(), buildUri.getPath(), null);
    }

    /**
     * Returns true when the permission is missing, after the flow has already been finished with
     * code 6, so callers treat true as a signal to stop.
     */
    public final boolean checkFingerprintPermission() {
        if (!AppLogger.hasPermission(((RSOAddAccountActivity) this.activityView).getApplicationContext(), "android.permission.USE_FINGERPRINT")) {
            finishWithError(6, "Not granted needs permission.");
            return true;
        }
        return false;
    }

    /**
     * nonce, state and client_id come from the authorization URI and are null when absent. The ID
     * token result is delivered to AddAccountCallback (mode 0), which also receives the state and
     * the URI.
     */
    public final void requestIdTokenVerification(Uri uri) throws JSONException, NoSuchAlgorithmException, SignatureException, InvalidKeyException {
        String nonce = uri.getQueryParameter("nonce");
        String state = uri.getQueryParameter("state");
        String clientId = uri.getQueryParameter("client_id");

        AccountHelper accountHelper = new AccountHelper(this.activity);
        AddAccountCallback callback = new AddAccountCallback(this, state, uri, 0);
        accountHelper.requestIdToken(this.activity, null, null, clientId, nonce, callback);
    }

    /**
     * Always logs, but stores the error and finishes only while the view exists, so calls made
     * after the view is gone only log. A second call while the view is present overwrites the
     * earlier error.
     */
    public final void finishWithError(int i, String str) {
        AppLogger.info(TAG, "finishError. code:" + errorCodeName(i) + " msg:" + str);
        if (!isViewGone()) {
            lastError = new SwitchCallback(i, str);
            ((RSOAddAccountActivity) activityView).finish();
        }
    }

    /**
     * Each name matches the AccountManager ERROR_CODE constant with that value, for example 3 for
     * NETWORK_ERROR. Codes that are not listed, such as 0 or 2, log as an empty string.
     */
    private static String errorCodeName(int i) {
        switch (i) {
            case 1:
                return "AccountManager.ERROR_CODE_REMOTE_EXCEPTION";
            case 3:
                return "AccountManager.ERROR_CODE_NETWORK_ERROR";
            case 4:
                return "AccountManager.ERROR_CODE_CANCELED";
            case 5:
                return "AccountManager.ERROR_CODE_INVALID_RESPONSE";
            case 6:
                return "AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION";
            case 7:
                return "AccountManager.ERROR_CODE_BAD_ARGUMENTS";
            case 8:
                return "AccountManager.ERROR_CODE_BAD_REQUEST";
            case 9:
                return "AccountManager.ERROR_CODE_BAD_AUTHENTICATION";
            default:
                return "";
        }
    }

    /**
     * Logs every time it finds the view null, so repeated checks on a dead view produce repeated
     * log lines.
     */
    public final boolean isViewGone() {
        if (activityView != null) {
            return false;
        }
        AppLogger.info(TAG, "view is null.");
        return true;
    }

    public final void onWebViewError(int i, String str, String str2) {
        String str3 = "ErrorCode:" + i + " Desc:" + str + " FailingUYL:" + str2;
        AppLogger.info(TAG, "[AuthenticatorApp] onReceivedError. " + str3);
        if (!isViewGone()) {
            // WebView load errors always map to code 3, and the error code, description and
            // failing URL all go into the message.
            finishWithError(3, "[AuthenticatorApp] From WebView. " + str3);
        }
    }

    public final void handleAuthZResponse(Uri uri) {
        AppLogger.info(TAG, "[AuthenticatorApp] [ResponseAuthZ] start");
        if (!isViewGone()) {
            // When c_2.b returns false, control skips to the code 3 network message below. When it
            // returns true, the method returns from inside the try whether verification starts or
            // fails.
            if (com.bumptech.glide.c_2.b(((RSOAddAccountActivity) activityView).getApplicationContext())) {
                try {
                    requestIdTokenVerification(uri);
                    return;
                } catch (JSONException | IllegalArgumentException | NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
                    AppLogger.error(TAG, "[AuthenticatorApp] [ResponseAuthZ] " + e.getMessage(), e);
                    // Any of these exceptions thrown while building the ID token request finishes
                    // the flow with code 6.
                    finishWithError(6, "[AuthenticatorApp] [ResponseAuthZ] can not create IdToken.");
                    return;
                }
            }
            finishWithError(3, "[AuthenticatorApp] [ResponseAuthZ] Not available network.");
        }
    }

    /**
     * Returns true when the flow handles the URL and the WebView must not load it. The checks run
     * in this order and the first match wins: OIDC login, authorization request, self-issued
     * redirect, external browser target.
     */
    public final boolean shouldOverrideUrl(String str) {
        AppLogger.info(TAG, "[AuthenticatorApp] shouldOverrideUrlLoading. URI:" + str);
        Uri parse = Uri.parse(str);
        if (SsoUtils.isOidcLoginUri(Uri.parse(str))) {
            AppLogger.info(TAG, "[AuthenticatorApp] Hook! OIDCLogin");
            startSSOLogin(this.session.param, str);
            return true;
        } else if (parse != null) {
            String str2;
            if (isMemberVerifyUri(parse)) {
                SsoPathConfig ssoPathConfig = SsoUtils.getConfig().pathConfig;
                // A member-verify URL uses the configured verifyPath, or falls back to the fixed
                // path when that is empty; every other URL uses the configured default path.
                str2 = TextUtils.isEmpty(ssoPathConfig.verifyPath) ? "/member/verify/doMemRegVerify/" : ssoPathConfig.verifyPath;
            } else {
                str2 = SsoUtils.getConfig().pathConfig.getDefaultPath();
            }
            Uri build = SsoUtils.getConfig().frontUri.buildUpon().path(str2).build();
            HashSet hashSet = new HashSet<>();
            // Collects six authorization parameter names from the first six AUTH_PARAM_IDS
            // entries; the bound is fixed, so that array needs at least six entries.
            for (int i = 0; i < 6; i++) {
                hashSet.add(ParamNames.getAuthParamName(AuthConstants.AUTH_PARAM_IDS[i]));
            }
            if (com.bumptech.glide.d_2.E(parse, build.getScheme(), build.getHost(), build.getPath(), hashSet)) {
                AppLogger.info(TAG, "[AuthenticatorApp] Hook! AuthZRequest");
                // Only key_state=update_required diverts to a refresh-key addAccount request.
                // There, AuthZResultCallback (mode 1) receives the URI to continue, and
                // handleAuthZResponse is not called now. Any other value, or no key_state at all,
                // goes straight to handleAuthZResponse.
                if (parse.getQueryParameterNames().contains("key_state")) {
                    String queryParameter = parse.getQueryParameter("key_state");
                    if (!TextUtils.isEmpty(queryParameter) && "update_required".equals(queryParameter)) {
                        AccountHelper accountHelper = new AccountHelper(this.activity);
                        AuthZResultCallback callback = new AuthZResultCallback(this, parse, 1);
                        Bundle bundle = new Bundle();
                        bundle.putInt("baseAuthenticatorVersionInt", 31);
                        ((AccountManager) accountHelper.holder).addAccount("jp.co.solnevan",
                                "authTokenType_refresh_key",
                                null,
                                bundle,
                                this.activity,
                                new FutureResultCallback(accountHelper, callback, 8),
                                null);
                        return true;
                    }
                }
                handleAuthZResponse(parse);
                return true;
            }
        }
        RSOLoginSession session = this.session;
        if (parse != null && parse.toString().startsWith(Uri.parse(session.param.selfIssuedRedirectUri).toString())) {
            AppLogger.info(TAG, "[AuthenticatorApp] Hook! AuthNResponse");
            Uri parse2 = Uri.parse(this.session.param.selfIssuedRedirectUri);
            HashSet hashSet2 = new HashSet<>();
            for (int i = 0; i < 2; i++) {
                hashSet2.add(ParamNames.getResponseParamName(AuthConstants.RESPONSE_TYPE_IDS[i]));
            }
            if (!com.bumptech.glide.d_2.E(parse, parse2.getScheme(), parse2.getHost(), parse2.getPath(), hashSet2)) {
                // The URL starts with the redirect URI but fails the stricter check, so it is
                // answered with code 9 rather than passed to the WebView.
                finishWithError(9, "[AuthenticatorApp] not respond \"code\" or \"state\"");
                return true;
            } else if (!TextUtils.isEmpty(this.session.state)) {
                String queryParameter2 = parse.getQueryParameter("state");
                if (TextUtils.equals(this.session.state, queryParameter2)) {
                    RSOAddAccountSession requestAuthN = this.session;
                    AppLogger.info(TAG, "[AuthenticatorApp] [RequestAccessTokenAPI] start");
                    if (isViewGone()) {
                        return true;
                    }
                    if (!com.bumptech.glide.c_2.b(((RSOAddAccountActivity) this.activityView).getApplicationContext())) {
                        finishWithError(3, "[AuthenticatorApp] [RequestAccessTokenAPI] Not available network.");
                        return true;
                    }
                    ((RSOAddAccountActivity) this.activityView).progressBar.setVisibility(0);
                    RSOClientParam rSOClientParam = requestAuthN.param;
                    // client_id comes from the original request URI saved by startSSOLogin, not
                    // from the redirect, while code comes from the redirect.
                    String clientId = requestAuthN.requestUri.getQueryParameter("client_id");
                    String queryParameter3 = parse.getQueryParameter("code");
                    String str3 = requestAuthN.codeVerifier;
                    String str4 = rSOClientParam.selfIssuedRedirectUri;
                    TokenRequestParams tokenRequestParams = new TokenRequestParams();
                    tokenRequestParams.clientId = clientId;
                    tokenRequestParams.code = queryParameter3;
                    tokenRequestParams.codeVerifier = str3;
                    tokenRequestParams.redirectUri = str4;
                    tokenRequestParams.grantType = "authorization_code";
                    TokenRequestParams tokenRequestParams2 = new TokenRequestParams();
                    tokenRequestParams2.redirectUri = str4;
                    tokenRequestParams2.grantType = "authorization_code";
                    tokenRequestParams2.codeVerifier = str3;
                    tokenRequestParams2.code = queryParameter3;
                    tokenRequestParams2.clientId = clientId;
                    tokenRequestParams2.clientSecret = tokenRequestParams.clientSecret;
                    this.loginUrls.getClass();
                    String uri = SsoUtils.getConfig().apiGateUri.buildUpon().path("/api/gate/oidc/androidOIDCAccessTokenReq/").build().toString();
                    NotificationSettingsView settings = new NotificationSettingsView();
                    settings.mView = null;
                    // The token parameters travel in the request's headers field and the settings
                    // object in params.
                    HttpGetRequest params = new HttpGetRequest(uri);
                    params.headers = tokenRequestParams2;
                    params.params = settings;
                    // A negative configured timeout leaves the request's own default in place;
                    // zero or more replaces it.
                    int connectTimeout = SsoUtils.getConfig().connectTimeout;
                    if (connectTimeout >= 0) {
                        params.connectTimeout = connectTimeout;
                    }
                    int readTimeout = SsoUtils.getConfig().readTimeout;
                    if (readTimeout >= 0) {
                        params.readTimeout = readTimeout;
                    }
                    AppLogger.info(TAG, "[AuthenticatorApp] [RequestAccessTokenAPI] URI:" + uri);
                    AccessTokenCallback accessTokenCallback = new AccessTokenCallback(this, requestAuthN);
                    TokenRequestTask tokenRequestTask = new TokenRequestTask();
                    tokenRequestTask.request = params;
                    tokenRequestTask.callback = accessTokenCallback;
                    // Runs on the shared thread pool, so shouldOverrideUrl returns true at once.
                    // AccessTokenCallback receives the outcome together with the session.
                    tokenRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return true;
                }
                AppLogger.info(TAG, "[AuthenticatorApp] not same \"state\"");
                finishWithError(9, "[AuthenticatorApp] not same \"state\"");
                return true;
            } else {
                AppLogger.info(TAG, "[AuthenticatorApp] not same \"state\"");
                finishWithError(9, "[AuthenticatorApp] not same \"state\"");
                return true;
            }
        } else if (this.urlMatcher.matches(str)) {
            RSOAddAccountActivity rSOAddAccountActivity = (RSOAddAccountActivity) this.activityView;
            // If the browser cannot be opened, control falls through to the not-hooked path and
            // the WebView loads the URL itself.
            if (SsoUtils.openInBrowser(rSOAddAccountActivity, str)) {
                AppLogger.info(TAG, "[AuthenticatorApp] Hook! open external browser target : " + str);
                return true;
            }
        }
        AppLogger.info(TAG, "[AuthenticatorApp] Not hook.");
        return false;
    }

    public final void startSSOLogin(RSOClientParam rSOClientParam, String str) {
        AppLogger.info(TAG, "[AuthenticatorApp] startSSOLogin.");
        // Stops early when the view is gone or the permission is missing; in the second case the
        // flow is already finished with code 6.
        if (!isViewGone() && !checkFingerprintPermission()) {
            this.session = new RSOAddAccountSession(rSOClientParam);
            // The request URI is kept because the token request later reads client_id from it.
            this.session.requestUri = Uri.parse(str);
            this.urlMatcher = new OpenExternalBrowserTargetUrlTextMatcher(rSOClientParam.scopes);
            RSOAddAccountSession rSOAddAccountSession = this.session;

            AppLogger.info(TAG, "[AuthenticatorApp] [RequestAuthZ] start");
            if(!isViewGone()){
                if(com.bumptech.glide.c_2.b(((RSOAddAccountActivity)activityView).getApplicationContext())){
                    AccountHelper accountHelper = new AccountHelper(this.activity);
                    // AuthZResultCallback (mode 0) receives the new session when AccountManager
                    // answers the thumbprint request.
                    AuthZResultCallback callback = new AuthZResultCallback(this, rSOAddAccountSession, 0);
                    Bundle bundle = new Bundle();
                    bundle.putInt("baseAuthenticatorVersionInt", 31);
                    ((AccountManager) accountHelper.holder).addAccount("jp.co.solnevan",
                            "authTokenType_thumbprint",
                            null,
                            bundle,
                            this.activity,
                            new FutureResultCallback(accountHelper, callback, 7),
                            null);
                }else{
                    // The session and urlMatcher have already been replaced even though this
                    // branch finishes with code 3.
                    finishWithError(3, "[AuthenticatorApp] [RequestAuthZ] Not available network.");
                }
            }
        }
    }
}
