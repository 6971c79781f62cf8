/*
 * The four page callbacks plus onLoadStarted, which RoRetryPageController forwards each time a
 * page load begins.
 */
package app.util.pattern;

import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;

public interface RetryPageEvents {
    void onUrlChanged(String url);
    void onPageTypeChanged(PageType pageType);
    void onError(NetworkErrorPage errorPage);
    void onRetry();
    void onLoadStarted();
}
