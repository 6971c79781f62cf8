/*
 * The same four page callbacks; RoPageController implements them and also forwards them to a
 * listener of this type.
 */
package app.util.pattern;

import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;

public interface PageEvents {
    void onUrlChanged(String url);
    void onPageTypeChanged(PageType pageType);
    void onError(NetworkErrorPage errorPage);
    void onRetry();
}
