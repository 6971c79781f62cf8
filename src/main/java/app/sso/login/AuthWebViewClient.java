/*
 * Shares one PkceUrlBuilder, nonSsoFlow, across navigations. A start branch stores a fresh
 * codeVerifier and, in two of its three forms, a redirectUri. It then loads the PKCE URL through
 * the builder's AuthRequestLoader and sets verifierReady. A later navigation whose URL begins with
 * that redirectUri clears verifierReady and reports through the loader's callbacks. activity and
 * nonSsoFlow must be set before navigation; an unset one throws
 * UninitializedPropertyAccessException.
 */
package app.sso.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bumptech.glide.d_2;

import app.account.ResultCallback;
import app.analytics3.AppLogger;
import app.sso.SsoUtils;
import app.sso.clientflow.PkceUrlBuilder;
import jp.co.prilelor.ridsso.utils.OpenExternalBrowserTargetUrlTextMatcher;

import jp.co.solnevan.rikunabinext.data.store.api.ApiUrlWhitelist;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

/**
 * Intercepts navigation in the login WebView. Whitelisted links go to SsoUtils.openInBrowser, and
 * login and registration URLs are reloaded with PKCE parameters. The redirect back delivers code
 * and state. While suspended, every callback falls back to default behaviour.
 */
public final class AuthWebViewClient extends WebViewClient {
    /**
     * Used only to open whitelisted links outside the WebView, so it must be set before such a
     * link is followed.
     */
    public Activity activity;
    public final OpenExternalBrowserTargetUrlTextMatcher linkMatcher = new OpenExternalBrowserTargetUrlTextMatcher(ApiUrlWhitelist.allowedUrls);
    public PkceUrlBuilder nonSsoFlow;
    /**
     * Both page hooks start as no-op actions and can be replaced. onPageStart runs before the
     * default handling and onPageFinish after it.
     */
    public Function0 onPageFinish = LoginFlowNoOpAction.ARG_ONE;
    public Function0 onPageStart = LoginFlowNoOpAction.ARG_TWO;
    public boolean suspended;

    @Override
    public final void onPageFinished(WebView webView, String str) {
        if (!this.suspended) {
            super.onPageFinished(webView, str);
            this.onPageFinish.invoke();
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        if (!this.suspended) {
            this.onPageStart.invoke();
            super.onPageStarted(webView, str, bitmap);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (this.suspended) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        Uri url = webResourceRequest.getUrl();
        String uri = url.toString();
        // If openInBrowser declines a whitelisted link, the URL still goes through the flow checks
        // below.
        if (this.linkMatcher.matches(uri)) {
            Activity currentActivity = this.activity;
            if (currentActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            } else if (SsoUtils.openInBrowser(currentActivity, uri)) {
                return true;
            }
        }
        PkceUrlBuilder flow = this.nonSsoFlow;
        if (flow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nonSsoFlow");
            throw null;
        }
        AppLogger.log("i", "shouldOverrideUrlLoading: " + uri);
        Uri parsedUri = Uri.parse(uri);
        boolean isOidcLogin = SsoUtils.isOidcLoginUri(parsedUri);
        // The loader performs the PKCE load and also holds the callbacks used when the redirect
        // returns.
        AuthRequestLoader loader = flow.configuration;
        // Login, member registration and preset registration start a PKCE flow in this WebView.
        if (isOidcLogin && !TextUtils.isEmpty(parsedUri.getQueryParameter("redirect_uri"))) {
            // A later navigation is compared to this value with a string prefix test.
            flow.redirectUri = Uri.parse(parsedUri.getQueryParameter("redirect_uri"));
            // Each start creates a new verifier that replaces any earlier one, and the redirect
            // hands over whichever verifier was set last.
            flow.codeVerifier = ResultCallback.createCodeVerifier();
            String requestUrl = flow.appendPkceParams(parsedUri);
            AppLogger.log("i", "start nonSSO OIDCLogin: " + requestUrl);
            loader.load(requestUrl);
            // Set only after the load call. Until it is set, no URL is accepted as the redirect.
            flow.verifierReady = true;
            return true;
        }
        Uri memberRegistUri = SsoUtils.getConfig().frontUri.buildUpon().path("/member/memRegist/").build();
        // d_2.E receives the parsed URI plus the scheme, host and path of the registration page
        // built from frontUri. A true result together with a non-empty redirect_uri starts a
        // registration flow.
        if (d_2.E(parsedUri, memberRegistUri.getScheme(), memberRegistUri.getHost(), memberRegistUri.getPath(), null) && !TextUtils.isEmpty(parsedUri.getQueryParameter("redirect_uri"))) {
            flow.redirectUri = Uri.parse(parsedUri.getQueryParameter("redirect_uri"));
            flow.codeVerifier = ResultCallback.createCodeVerifier();
            String requestUrl = flow.appendPkceParams(parsedUri);
            AppLogger.log("i", "start member registration: " + requestUrl);
            loader.load(requestUrl);
            flow.verifierReady = true;
            return true;
        } else if (SsoUtils.isSsoCheckUri(parsedUri)) {
            flow.codeVerifier = ResultCallback.createCodeVerifier();
            String requestUrl = flow.appendPkceParams(parsedUri);
            AppLogger.log("i", "start preset member registration: " + requestUrl);
            loader.load(requestUrl);
            flow.verifierReady = true;
            return true;
        } else if (!flow.verifierReady || flow.redirectUri == null || !parsedUri.toString().startsWith(flow.redirectUri.toString())) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        } else {
            // Redirect back from the flow: hand over the authorization code and state.
            flow.verifierReady = false;
            String code = parsedUri.getQueryParameter("code");
            String state = parsedUri.getQueryParameter("state");
            // A missing or empty code or state ends the flow with error 105.
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(state)) {
                loader.onFailure.invoke(105, "not respond \"code\" or \"state\"");
            } else {
                String codeVerifier = flow.codeVerifier;
                loader.onSuccess.invoke(code, codeVerifier, state, parsedUri);
                // Cookies are written to storage only after a successful redirect.
                CookieManager.getInstance().flush();
            }
            return true;
        }
    }
}
