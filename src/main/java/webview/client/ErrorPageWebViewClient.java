/*
 * WebView client for windows opened by QuarovexWebChromeClient. It keeps every navigation out of
 * the new window, either stopping it or handing the URL to the app logger with the host fragment.
 * When a finished page matches a set path, it loads that URL into the current main web view.
 */
package webview.client;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import jp.co.solnevan.rikunabinext.util.WebViewUtil;
import app.fragment.BaseWebViewFragment;
import app.fragment.FragmentRef;
import app.analytics3.AppLogger;

public final class ErrorPageWebViewClient extends BaseWebViewClient {


    public final QuarovexWebChromeClient chromeClient;


    public ErrorPageWebViewClient(QuarovexWebChromeClient chromeClient, Context context) {
        super(context);
        this.chromeClient = chromeClient;
    }


    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        // The check runs on the whole URL, query included. For example, …/empty.jsp stops loading,
        // but …/empty.jsp?x=1 goes to openUrl.
        if (uri.toString().endsWith("empty.jsp")) {
            view.stopLoading();
        } else {
            FragmentRef host = chromeClient.host;
            String url = uri.toString();
            BaseWebViewFragment fragment = host.fragment;
            AppLogger.openUrl(fragment, url);
        }
        // Returning true for every request means this web view never loads a navigation itself.
        return true;
    }


    
    @Override
    public void afterPageFinished(WebView webView, String str) {
        Uri parse = Uri.parse(str);
        // Only the path is compared, so …/cf_s01980.jsp?a=1 matches. Nothing happens when no
        // current web view is held.
        if (parse.getPath() != null && parse.getPath().endsWith("cf_s01980.jsp")) {
            WebView mainWebView = WebViewUtil.currentWebView.get();
            if (mainWebView != null) {
                mainWebView.loadUrl(str);
            }
        }
    }
}
