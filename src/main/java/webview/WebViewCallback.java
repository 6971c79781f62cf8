package webview;

import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;

/**
 * Events the quarovex web view sends to its screen, including cancel, refresh and opening internal
 * or external URLs.
 */
public interface WebViewCallback {
    void onCancel();

    void onPageChanged(PageType pageType);

    void onError(NetworkErrorPage networkErrorPage);

    void onRefresh();

    void onOpenUrl(String str);

    void onOpenExternalUrl(String str);
}
