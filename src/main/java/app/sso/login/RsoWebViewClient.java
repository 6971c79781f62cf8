/*
 * Intercepts WebView navigations and load errors during an RSO client login flow and routes them
 * to the flow held by clientFlowHelper. When passThrough is set, both overrides fall back to the
 * default WebView behaviour. Otherwise a load error is logged and reported to the flow's host.
 * Each navigated URL is tested in turn: as an OIDC login URI that restarts the flow, as an
 * authorization request redirect that starts an ID token request through AccountManager, or as a
 * redirect to the session's redirect_uri that yields the authorization code after a state check. A
 * URL that none of these consumes goes to the browser check and then to default loading.
 * clientFlowHelper and activity must be set before they are needed, or an uninitialized property
 * exception is thrown.
 */
package app.sso.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashSet;

import app.account.AccountHelper;
import app.analytics3.AppLogger;
import app.auth4.IdTokenCallback;
import kotlin.jvm.internal.Intrinsics;
import app.oauth.AuthConstants;
import app.oauth.ParamNames;
import app.sso.SsoUtils;
import app.sso.clientflow.ClientFlowState;
import app.sso.clientflow.FlowListenerWrapper;
import app.sso.clientflow.FlowState;
import app.sso.clientflow.FlowStepCallback;
import app.sso.clientflow.RsoClientFlow;

import jp.co.prilelor.ridsso.view.RSOLoginSession;
import jp.co.prilelor.ridsso.view.clientflow.RSOClientFlowSession;

public final class RsoWebViewClient extends WebViewClient {
    /**
     * Must be assigned before any callback that arrives while passThrough is false. Its owner is
     * the RsoClientFlow whose session and host receive every result.
     */
    public ClientFlowState clientFlowHelper;
    public Activity activity;
    /**
     * When true, load errors are ignored and every URL loads normally without touching the flow.
     */
    public boolean passThrough;

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        Intrinsics.checkNotNullParameter(webResourceError, "error");
        // With passThrough set, the error is neither logged nor reported.
        if (this.passThrough) {
            return;
        }
        ClientFlowState helper = this.clientFlowHelper;
        if (helper != null) {
            int errorCode = webResourceError.getErrorCode();
            String description = webResourceError.getDescription().toString();
            String failingUrl = webResourceRequest.getUrl().toString();
            RsoClientFlow flow = helper.owner;
            // If the owner is null, the error is dropped without a log entry.
            if (flow != null) {
                String detail = "ErrorCode:" + errorCode + " Desc:" + description + " FailingUrl:" + failingUrl;
                AppLogger.debug("g", "[ClientApp] [RSOClientFlow] onReceivedError. " + detail);
                FlowListenerWrapper host = flow.activityHost;
                // The error is reported with code 102 only while the host is not in progress;
                // otherwise it is only logged.
                if (!host.isInProgress()) {
                    host.onError(102, "[ClientApp] [RSOClientFlow] From WebView. " + detail, null);
                }
            }
        } else {
            // This always throws, so a missing helper fails here instead of the error going
            // unreported.
            Intrinsics.throwUninitializedPropertyAccessException("clientFlowHelper");
            throw null;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        // Returning true keeps the WebView from loading the URL, because the flow or the browser
        // consumed it; every other path defers to WebViewClient's default.
        if (!this.passThrough) {
            Uri requestUri = webResourceRequest.getUrl();
            Intrinsics.checkNotNullExpressionValue(requestUri, "getUrl(...)");
            String url = requestUri.toString();
            Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
            ClientFlowState helper = this.clientFlowHelper;
            if (helper != null) {
                RsoClientFlow flow = helper.owner;
                boolean handled = false;
                if (flow != null) {
                    AppLogger.debug("g", "[ClientApp] [RSOClientFlow] shouldOverrideUrlLoading. URI:".concat(url));
                    // While the host reports progress, no URL is hooked, and the URL goes straight
                    // to the browser check below.
                    if (!flow.activityHost.isInProgress()) {
                        Uri uri = Uri.parse(url);
                        if (SsoUtils.isOidcLoginUri(uri)) {
                            AppLogger.debug("g", "[ClientApp] [RSOClientFlow] Hook! OIDCLogin");
                            FlowListenerWrapper host = flow.activityHost;
                            // Sets the host's state to Idle under the host's lock unless it is
                            // already Completed, before startFlow restarts from the new URI with
                            // the current session's client parameter and account.
                            synchronized (host) {
                                if (((FlowState) host.flow) != FlowState.Completed) {
                                    host.flow = FlowState.Idle;
                                }
                            }
                            RSOClientFlowSession session = flow.currentSession;
                            // If startFlow returns false, handled stays false and the URL falls
                            // through to the browser check and default loading.
                            if (flow.startFlow(uri, session.clientParam, session.account)) {
                                handled = true;
                            }
                        } else {
                            // The authorization endpoint is built from the configured front URI
                            // and default path. Together with the parameter names of the six
                            // AUTH_PARAM_IDS, it is what d_2.E is given alongside the navigated
                            // URI.
                            Uri authZUri = SsoUtils.getConfig().frontUri.buildUpon().path(SsoUtils.getConfig().pathConfig.getDefaultPath()).build();
                            HashSet authZKeys = new HashSet();
                            int[] authParamIds = AuthConstants.AUTH_PARAM_IDS;
                            for (int i = 0; i < 6; i++) {
                                authZKeys.add(ParamNames.getAuthParamName(authParamIds[i]));
                            }
                            if (com.bumptech.glide.d_2.E(uri, authZUri.getScheme(), authZUri.getHost(), authZUri.getPath(), authZKeys)) {
                                String keyStateName = "key_state";
                                boolean registered = false;
                                // key_state must equal "registered". An absent or empty parameter,
                                // or any other value, takes the failure branch, which removes the
                                // session account with an error.
                                if (uri.getQueryParameterNames().contains(keyStateName)) {
                                    String keyState = uri.getQueryParameter(keyStateName);
                                    registered = !TextUtils.isEmpty(keyState) && "registered".equals(keyState);
                                }
                                if (registered) {
                                    AppLogger.debug("g", "[ClientApp] [RSOClientFlow] Hook AuthZRequest succeeded!");
                                    RSOClientFlowSession session = flow.currentSession;
                                    AppLogger.debug("g", "[ClientApp] [RSOClientFlow] [RequestIdToken] start");
                                    FlowListenerWrapper host = flow.activityHost;
                                    // The host's progress is checked again before the token
                                    // request. While it is in progress, the URL is still consumed
                                    // but nothing is requested.
                                    if (!host.isInProgress()) {
                                        String nonce = uri.getQueryParameter("nonce");
                                        String clientId = uri.getQueryParameter("client_id");
                                        String amrValues = uri.getQueryParameter("amr_values");
                                        // Both nonce and client_id are needed to request the ID
                                        // token; if either is empty, error 101 is reported with
                                        // the session and no request is made. amr_values may be
                                        // null.
                                        if (TextUtils.isEmpty(nonce)) {
                                            host.onError(101, "[ClientApp] [RSOClientFlow] [RequestIdToken] Empty nonce from Rikupon. Need nonce for generate IdToken.", flow.currentSession);
                                        } else if (TextUtils.isEmpty(clientId)) {
                                            host.onError(101, "[ClientApp] [RSOClientFlow] [RequestIdToken] Empty client id from Rikupon. Need client id for generate IdToken.", flow.currentSession);
                                        } else {
                                            Bundle options = new Bundle();
                                            options.putString("amrValues", amrValues);
                                            options.putString("audience", clientId);
                                            options.putString("nonce", nonce);
                                            Account account = session.account;
                                            Activity hostActivity = host.getActivity();
                                            FlowStepCallback stepCallback = new FlowStepCallback(flow, session, uri);
                                            AccountHelper accountHelper = flow.accountContext;
                                            options.putInt("baseAuthenticatorVersionInt", 31);
                                            int authorizationDevice = SsoUtils.getConfig().authorizationDevice;
                                            options.putInt("authorization_device", authorizationDevice);
                                            ((AccountManager) accountHelper.holder).getAuthToken(account, "authTokenType_idToken", options, hostActivity, new IdTokenCallback(accountHelper, stepCallback, options, authorizationDevice, account), null);
                                        }
                                    }
                                } else {
                                    AppLogger.debug("g", "[ClientApp] [RSOClientFlow] Hook AuthZRequest failed!");
                                    flow.removeAccountWithError(flow.currentSession.account, "[ClientApp] [RSOClientFlow] Invalid key on AuthZRequestRedirect.");
                                }
                                // Both the success and the failure branch consume the URL, so the
                                // WebView never loads a matched authorization request itself.
                                handled = true;
                            } else {
                                Uri redirectUri = Uri.parse(Uri.decode(flow.currentSession.ssoUrl.getQueryParameter("redirect_uri")));
                                if (uri.toString().startsWith(redirectUri.toString())) {
                                    redirectUri = Uri.parse(Uri.decode(flow.currentSession.ssoUrl.getQueryParameter("redirect_uri")));
                                    HashSet responseKeys = new HashSet();
                                    int[] responseTypeIds = AuthConstants.RESPONSE_TYPE_IDS;
                                    // The response keys are the names of the two RESPONSE_TYPE_IDS
                                    // entries.
                                    for (int i = 0; i < 2; i++) {
                                        responseKeys.add(ParamNames.getResponseParamName(responseTypeIds[i]));
                                    }
                                    if (com.bumptech.glide.d_2.E(uri, redirectUri.getScheme(), redirectUri.getHost(), redirectUri.getPath(), responseKeys)) {
                                        AppLogger.debug("g", "[ClientApp] [RSOClientFlow] Hook AuthNResponse succeeded!");
                                        RSOLoginSession loginSession = flow.currentSession;
                                        AppLogger.debug("g", "[ClientApp] [RSOClientFlow] returnAuthZCodeToClient. : " + uri);
                                        String returnedState = uri.getQueryParameter("state");
                                        String clientState = flow.currentSession.ssoUrl.getQueryParameter("state");
                                        // The returned state and the state in the original ssoUrl
                                        // must both be non-empty and equal; only then are the code
                                        // and the session's code verifier passed to onComplete.
                                        // Returned "abc" with client "abc" completes, while
                                        // returned "abc" with client "xyz", or an empty state on
                                        // either side, reports error 101.
                                        if (!TextUtils.isEmpty(returnedState) && !TextUtils.isEmpty(clientState)) {
                                            if (!returnedState.equals(clientState)) {
                                                String message = "illegal state. From rikupon:" + returnedState + " From client:" + clientState;
                                                AppLogger.warn("g", "[ClientApp] [RSOClientFlow] " + message);
                                                flow.activityHost.onError(101, message, flow.currentSession);
                                            } else {
                                                String code = uri.getQueryParameter("code");
                                                flow.activityHost.onComplete(code, loginSession.codeVerifier, returnedState, flow.currentSession, uri);
                                            }
                                        } else {
                                            String message = "illegal state. From rikupon:" + returnedState + " From client:" + clientState;
                                            AppLogger.warn("g", "[ClientApp] [RSOClientFlow] " + message);
                                            flow.activityHost.onError(101, message, flow.currentSession);
                                        }
                                        handled = true;
                                    } else {
                                        AppLogger.debug("g", "[ClientApp] [RSOClientFlow] Hook AuthNResponse failed.");
                                        flow.removeAccountWithError(flow.currentSession.account, "[ClientApp] [RSOClientFlow] Invalid key on AuthNResponseRedirect.");
                                        // A redirect to redirect_uri whose keys fail d_2.E is
                                        // still consumed, after the account is removed.
                                        handled = true;
                                    }
                                } else {
                                    // A URL that matches neither endpoint nor the redirect prefix
                                    // keeps handled false.
                                    AppLogger.debug("g", "[ClientApp] [RSOClientFlow] Not hook.");
                                }
                            }
                        }
                    }
                }
                if (handled) {
                    return true;
                }
                helper = this.clientFlowHelper;
                if (helper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clientFlowHelper");
                    throw null;
                }
                // This is reached only when no hook consumed the URL. A URL matched by the
                // helper's network client is handed to SsoUtils.openInBrowser, and if that returns
                // false the WebView loads the URL as usual.
                if (helper.networkClient.matches(url)) {
                    Activity activity = this.activity;
                    // activity is read only on this path, so it must be set before a URL that the
                    // network client matches arrives.
                    if (activity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    if (SsoUtils.openInBrowser(activity, url)) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
            // A null helper while passThrough is false always ends in this exception, before any
            // URL handling.
            Intrinsics.throwUninitializedPropertyAccessException("clientFlowHelper");
            throw null;
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
