/*
 * Events a web view host passes upward: a URL to open, a changed page type, an error page, a close
 * request and each resource request.
 */
package webview;

import android.webkit.WebResourceRequest;

import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;

public interface RoWebViewCallback {
    void onOpenUrl(String str);

    void onPageChanged(PageType pageType);

    void onError(NetworkErrorPage networkErrorPage);

    void onCloseRequested();

    void onRequest(WebResourceRequest webResourceRequest);
}
