/*
 * Declares six callbacks for error pages, loaded or changed URLs, resets, resolved page types and
 * intercepted requests.
 */
package app.webview3;

import android.webkit.WebResourceRequest;

import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;

public interface WebViewEventListener {
    void onContentReady(NetworkErrorPage errorPage);

    void onPageLoaded(String url);

    void onPageReset();

    void onPageTypeResolved(PageType pageType);

    void onRequestIntercepted(WebResourceRequest request);

    void onUrlChanged(String url);
}
