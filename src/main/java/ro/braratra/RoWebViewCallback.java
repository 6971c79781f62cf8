/*
 * Callbacks for web page events: a URL to open, page type, error page and closing.
 */
package ro.braratra;

import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;

public interface RoWebViewCallback {
    void openUrl(String url);

    void onPageType(PageType pageType);

    void onEvent(NetworkErrorPage error);

    void onClose();
}
