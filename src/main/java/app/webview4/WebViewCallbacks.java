/*
 * Four navigation callbacks. RoWebViewController implements them by forwarding each to its
 * listener.
 */
package app.webview4;

import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;

public interface WebViewCallbacks {
    void close();
    void openPageType(PageType pageType);
    void openUrl(String url);
    void showNotice(NetworkErrorPage networkErrorPage);
}
