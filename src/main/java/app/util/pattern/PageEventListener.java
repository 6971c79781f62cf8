/*
 * Callbacks for page navigation (URL and page-type changes, network errors and retry notices), as
 * forwarded by RoSimplePageController.
 */
package app.util.pattern;

import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;

public interface PageEventListener {
    void onUrlChanged(String url);
    void onPageTypeChanged(PageType pageType);
    void onError(NetworkErrorPage errorPage);
    void onRetry();
}
