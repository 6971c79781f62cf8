/*
 * Five WebView events a host reports outward: download requests, errors, page type changes, loaded
 * URLs and state resets.
 */
package app.ro.list;

import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;

public interface WebViewListener {
    void onDownloadRequested(String str);

    void onErrorReceived(NetworkErrorPage networkErrorPage);

    void onPageTypeChanged(PageType pageType);

    void onUrlLoaded(String str);

    void resetState();
}
