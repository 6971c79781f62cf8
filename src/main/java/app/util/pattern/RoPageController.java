/*
 * Wraps a RoWebViewPresenter and a WebViewHolder. loadUrl and reload hide the holder's WebView,
 * show its progress view, announce onRetry, then ask the presenter to load. Each PageEvents
 * callback goes straight to the listener given at construction. holder is assigned from outside,
 * and both load methods do nothing until it is set.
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
import app.nornelio.JobDetailCallback;
import app.webview3.WebViewHolder;

import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;

public final class RoPageController implements RoPageHost, PageEvents {
    public final PageEvents events;
    public final RoWebViewPresenter webViewPresenter;
    public WebViewHolder holder;

    /**
     * The JobDetailCallback becomes the PageEvents listener that every callback here forwards to.
     */
    public RoPageController(JobDetailCallback events) {
        this.webViewPresenter = new RoWebViewPresenter();
        this.events = events;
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

    public final void setupWebView(WebView webView,
            NavigationListener navigationListener,
            WebViewSettings settings,
            DownloadListener downloadListener) {
        this.webViewPresenter.setupWebView(webView, navigationListener, settings, downloadListener);
    }

    public final void loadUrl(Context context, String url) {
        if (holder == null) {
            return;
        }
        if (url == null) {
            // A null URL is reported as an error page built with null, and nothing is loaded; the
            // WebView and progress visibility are left unchanged.
            NetworkErrorPage errorPage = new NetworkErrorPage(null);
            events.onError(errorPage);
        } else {
            holder.webView.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            // The listener hears onRetry before the presenter starts loading.
            onRetry();
            webViewPresenter.loadPage(context, url);
        }
    }

    public final void reload() {
        if (holder == null) {
            return;
        }
        // Same view swap as loadUrl, but it asks the presenter for reloadHidden instead of loading
        // a given URL.
        holder.getWebView().setVisibility(View.GONE);
        holder.getProgress().setVisibility(View.VISIBLE);
        onRetry();
        webViewPresenter.reloadHidden();
    }
}
