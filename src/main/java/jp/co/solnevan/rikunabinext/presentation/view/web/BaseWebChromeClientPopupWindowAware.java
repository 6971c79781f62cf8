package jp.co.solnevan.rikunabinext.presentation.view.web;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Chrome client for pages that open popup windows (target="_blank", window.open): the page a new
 * window asks for is loaded in the web view that asked, instead of being dropped.
 */
public class BaseWebChromeClientPopupWindowAware extends WebChromeClient {

    /**
     * Hands the page a throwaway web view; its first load goes to the web view that asked, and
     * true tells the page a window was made.
     */
    @Override
    public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView popup = new WebView(view.getContext());
        popup.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView popupView, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(popup);
        resultMsg.sendToTarget();
        return true;
    }
}
