/*
 * Connects a RoWebViewPresenter to a PageEventListener. Page events are passed through unchanged,
 * and loadUrl and reload switch the holder's views to the progress state before loading. holder
 * must be assigned from outside before the load methods act. A null URL is turned into a
 * NetworkErrorPage sent to the listener.
 */
package app.util.pattern;

import android.content.Context;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import app.config.patterns.NavigationListener;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.RoPageHost;
import app.config.patterns.WebViewSettings;
import app.nornelio.RoNavigationCallback;
import app.webview3.WebViewHolder;

import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;

public final class RoSimplePageController implements RoPageHost, PageEventListener {
    public final PageEventListener events;
    public final RoWebViewPresenter webViewPresenter;
    public WebViewHolder holder;

    /**
     * The RoNavigationCallback is stored as the PageEventListener that all four callbacks forward
     * to.
     */
    public RoSimplePageController(RoNavigationCallback events) {
        super();
        this.events = events;
        this.webViewPresenter = new RoWebViewPresenter();
    }

    @Override
    public final void onUrlChanged(String url) {
        events.onUrlChanged(url);
    }

    @Override
    public final void onPageTypeChanged(PageType pageType) {
        events.onPageTypeChanged(pageType);
    }

    @Override
    public final void onError(NetworkErrorPage errorPage) {
        events.onError(errorPage);
    }

    @Override
    public final void onRetry() {
        events.onRetry();
    }

    public final void setupWebView(WebView webView, NavigationListener navigationListener, WebViewSettings settings, DownloadListener downloadListener) {
        this.webViewPresenter.setupWebView(webView, navigationListener, settings, downloadListener);
    }

    public final void loadUrl(Context context, String url) {
        // Unlike the retry controller, a null Context is not checked here and is passed to
        // loadPage as is.
        if (holder == null) {
            return;
        }

        if (url == null) {
            // No load happens for a null URL; the listener gets an error page built with null
            // instead.
            NetworkErrorPage errorPage = new NetworkErrorPage(null);
            events.onError(errorPage);
        } else {
            holder.webView.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            // The listener is told onRetry before the presenter begins loading the URL.
            onRetry();
            webViewPresenter.loadPage(context, url);
        }
    }

    public final void reload() {
        if (holder == null) {
            return;
        }
        // Uses the holder's getters for the same swap as loadUrl, then asks the presenter for
        // reloadHidden.
        holder.getWebView().setVisibility(View.GONE);
        holder.getProgress().setVisibility(View.VISIBLE);
        onRetry();
        webViewPresenter.reloadHidden();
    }
}
