/*
 * Callbacks that RouteWebViewClient and StopLoadingRunnable use to report routing results and page
 * lifecycle events; shouldHandlePage and shouldHandleRequest decide whether a routed page or an
 * unmatched request is consumed, and the other methods only notify.
 */
package app.config.patterns;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface NavigationListener {

    void onExternalUrl(Uri url);

    void onFormResubmit(WebView view, Message dontResend, Message resend);

    void onErrorPage(NetworkErrorPage errorPage);

    void onPageHandled(PageType pageType);

    void onPageLoaded(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onRequestRouted(WebResourceRequest request, boolean wasHandled);

    boolean shouldHandlePage(PageType pageType);

    boolean shouldHandleRequest(WebResourceRequest request);
}
