/*
 * Four page events a WebView host reports outward: navigation, retry, error page and toast
 * message.
 */
package app.ro.list;

import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;

public interface WebViewCallbacks {
    void onPageNavigate(PageType pageType);

    void onRetry();

    void showError(NetworkErrorPage networkErrorPage);

    void showToast(String str);
}
