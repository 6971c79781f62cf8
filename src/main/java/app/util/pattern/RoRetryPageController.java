/*
 * Drives page loads through a RoWebViewPresenter for a RetryPageEvents listener and forwards all
 * five events, including onLoadStarted, to that listener. loadUrl and reload swap the holder's
 * WebView for its progress view, send onRetry, then start the load. RoWebViewClient reads holder
 * and events directly to switch the views when pages finish or fail. Until holder is set from
 * outside, both load methods do nothing.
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
import app.nornelio.NorneLioCallback;
import app.webview3.WebViewHolder;

import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;

public final class RoRetryPageController implements RoPageHost, RetryPageEvents {
    public final RetryPageEvents events;
    public final RoWebViewPresenter webViewPresenter;
    public WebViewHolder holder;

    /**
     * The NorneLioCallback is kept as the RetryPageEvents listener, and each controller creates
     * its own presenter.
     */
    public RoRetryPageController(NorneLioCallback events) {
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

    @Override
    public final void onLoadStarted() {
        // Reached from RoWebViewClient.onPageStarted, so the listener hears of every page start.
        events.onLoadStarted();
    }

    public final void setupWebView(WebView webView, NavigationListener navigationListener, WebViewSettings settings, DownloadListener downloadListener) {
        this.webViewPresenter.setupWebView(webView, navigationListener, settings, downloadListener);
    }

    public final void loadUrl(Context context, String url) {
        // A null Context and an unset holder both end the call silently, with no error reported to
        // the listener.
        if (context == null) {
            return;
        } else if (holder == null) {
            return;
        }

        if (url == null) {
            // A null URL becomes an error page built with null, and no load is started.
            NetworkErrorPage errorPage = new NetworkErrorPage(null);
            events.onError(errorPage);
        } else {
            holder.webView.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            // onRetry is sent before loadPage; RoWebViewClient sends it again when the page
            // finishes loading.
            onRetry();
            webViewPresenter.loadPage(context, url);
        }
    }

    public final void reload() {
        if (holder == null) {
            return;
        }
        // Hides the page and shows progress as loadUrl does, then has the presenter reload via
        // reloadHidden.
        holder.getWebView().setVisibility(View.GONE);
        holder.getProgress().setVisibility(View.VISIBLE);
        onRetry();
        webViewPresenter.reloadHidden();
    }
}
