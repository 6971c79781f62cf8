/*
 * Intercepts WebView navigation during an auth callback, like AuthCallbackClient. Here success
 * requires the custom callback scheme and host, and any other URL without auth_st is a failure.
 * Callbacks are set from outside before use, and an unset one throws
 * UninitializedPropertyAccessException. While suspended is true, everything gets the default
 * WebViewClient behaviour.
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

public final class AuthCallbackWebViewClient extends WebViewClient {

    public Function1 onSuccess;

    public Function1 onFailure;

    public Function1 onStartBrowser;

    /**
     * While true, no callback runs, error reports included.
     */
    public boolean suspended;

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Errors in subframes and subresources are ignored. The failure text is the code,
        // description and URL joined by ":::".
        if (!this.suspended && webResourceRequest.isForMainFrame()) {
            Function1 failure = this.onFailure;
            if (failure != null) {
                failure.invoke(webResourceError.getErrorCode() + ":::" + webResourceError.getDescription() + ":::" + webResourceRequest.getUrl());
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
        // auth_st takes priority over every later check, even on the callback URL.
        if (!TextUtils.isEmpty(url.getQueryParameter("auth_st"))) {
            Function1 startBrowser = this.onStartBrowser;
            if (startBrowser != null) {
                String str = ApiConstants.TRANSITION_USER_DEST_URL;
                startBrowser.invoke(str);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("doStartBrowser");
                throw null;
            }
        } else {
            String schemeAndHost = url.getScheme() + "://" + url.getHost();
            if (TextUtils.equals(schemeAndHost, "jp.co.solnevan.rikunabinext.auth://callback")) {
                Function1 success = this.onSuccess;
                if (success != null) {
                    String url2 = url.toString();
                    success.invoke(url2);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("doSuccess");
                    throw null;
                }
            } else {
                String queryParameter = url.getQueryParameter("error");
                // Turning a missing parameter into an empty string lets the next check treat
                // absent and empty the same way.
                if (queryParameter == null) {
                    queryParameter = "";
                }
                if (!TextUtils.isEmpty(queryParameter)) {
                    Function1 failure = this.onFailure;
                    if (failure != null) {
                        failure.invoke(queryParameter);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("doFailure");
                        throw null;
                    }
                } else {
                    // Any other URL without an error value fails with a fixed message, so
                    // unrelated navigation also ends the flow.
                    Function1 failure = this.onFailure;
                    if (failure != null) {
                        failure.invoke("'error' parameter not found.");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("doFailure");
                        throw null;
                    }
                }
            }
        }
        // Every non-suspended navigation is consumed here, so the WebView never loads these URLs
        // itself.
        return true;
    }
}
