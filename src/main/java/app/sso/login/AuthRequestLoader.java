/*
 * Loads URLs into a WebView with a TRANSACTION-ID header. It also carries the callbacks that
 * AuthWebViewClient calls when the flow redirects back. onSuccess receives the code, verifier,
 * state and URI; onFailure receives an error code and a message. The context argument is not
 * stored.
 */
package app.sso.login;

import android.content.Context;
import android.webkit.WebView;

import java.util.HashMap;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class AuthRequestLoader {

    public final String transactionId;

    public final Function4 onSuccess;

    public final Function2 onFailure;

    public final WebView webView;

    public AuthRequestLoader(Context context, String transactionId, WebView webView, Function4 onSuccess, Function2 onFailure) {
        this.transactionId = transactionId;
        this.webView = webView;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    /**
     * Does nothing when webView is null. The header map is passed only with this loadUrl call.
     */
    public final void load(String url) {
        WebView currentWebView = this.webView;
        if (currentWebView != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("TRANSACTION-ID", this.transactionId);
            currentWebView.loadUrl(url, hashMap);
        }
    }
}
