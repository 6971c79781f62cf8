package app.webview2;

import android.webkit.WebView;

/**
 * Holds the web view of an error page.
 */
public final class WebViewHolder {
    public final WebView webView;

    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }
}
