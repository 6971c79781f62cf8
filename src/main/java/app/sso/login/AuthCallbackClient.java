/*
 * Watches navigation in an auth WebView and reports the outcome through three Function1 fields,
 * which must be set before the first navigation. A URL with a non-empty auth_st calls
 * onStartBrowser with a fixed destination. Otherwise a non-empty error parameter goes to
 * onFailure, and any other URL counts as success. While suspended, navigation and errors get the
 * default WebViewClient behaviour.
 */
package app.sso.login;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class AuthCallbackClient extends WebViewClient {

    /**
     * When true, no callback runs.
     */
    public boolean suspended;

    public Function1 onSuccess;

    public Function1 onFailure;

    public Function1 onStartBrowser;

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only main-frame errors are reported, so a failing image or script is ignored. The
        // message joins the code, description and URL with ":::", for example
        // "-2:::<description>:::<url>". If onFailure is unset,
        // UninitializedPropertyAccessException is thrown.
        if (!this.suspended && webResourceRequest.isForMainFrame()) {
            Function1 function1 = this.onFailure;
            if (function1 != null) {
                function1.invoke(webResourceError.getErrorCode() + ":::" + webResourceError.getDescription() + ":::" + webResourceRequest.getUrl());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("doFailure");
                throw null;
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (this.suspended) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        Uri url = webResourceRequest.getUrl();
        // Checked first, so a URL that carries both auth_st and error starts the browser.
        if (!TextUtils.isEmpty(url.getQueryParameter("auth_st"))) {
            Function1 function12 = this.onStartBrowser;
            if (function12 != null) {
                String str = ApiConstants.TRANSITION_USER_DEST_URL;
                function12.invoke(str);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("doStartBrowser");
                throw null;
            }
        } else {
            String queryParameter = url.getQueryParameter("error");
            // A URL with neither auth_st nor a non-empty error is reported as success whatever its
            // host, and onSuccess receives the full URL.
            if (TextUtils.isEmpty(queryParameter)) {
                Function1 function13 = this.onSuccess;
                if (function13 != null) {
                    String url2 = url.toString();
                    function13.invoke(url2);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("doSuccess");
                    throw null;
                }
            } else {
                Function1 function14 = this.onFailure;
                if (function14 != null) {
                    function14.invoke(queryParameter);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("doFailure");
                    throw null;
                }
            }
        }
        // Whenever the client is not suspended, returning true stops the WebView from loading the
        // URL itself.
        return true;
    }
}
