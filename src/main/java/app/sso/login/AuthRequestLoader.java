package app.sso.login;

import android.content.Context;
import android.webkit.WebView;

import java.util.HashMap;

/**
 * Loads flow URLs in the WebView with the transaction id sent as a TRANSACTION-ID header. It also
 * holds the flow callbacks.
 */
public final class AuthRequestLoader {

    public final String transactionId;

    public final r9.r_2 onSuccess;

    public final r9.p_2 onFailure;

    public final WebView webView;

    public AuthRequestLoader(Context context, String transactionId, WebView webView, r9.r_2 onSuccess, r9.p_2 onFailure) {
        this.transactionId = transactionId;
        this.webView = webView;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public final void load(String url) {
        WebView currentWebView = this.webView;
        // With a null WebView, load does nothing and no callback fires.
        if (currentWebView != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("TRANSACTION-ID", this.transactionId);
            currentWebView.loadUrl(url, hashMap);
        }
    }
}
