/*
 * Connects one page's WebView to a RoWebViewPresenter and relays web view events to a callback
 * listener. Each event method forwards straight to that listener, and attachWebView hands the
 * WebView and its helpers to the presenter. The reload methods swap the WebView for the progress
 * view, report a page reset, then ask the presenter to load again.
 */
package app.webview3;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.config.patterns.NavigationListener;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.RoPageHost;
import app.config.patterns.WebViewSettings;
import app.history2.HistoryWebCallbacks;

import history.HistoryTab;

import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;

import kotlin.jvm.internal.Intrinsics;

// WebViewコンポーネントの状態管理 / リロード指示を担う
public final class WebViewController implements RoPageHost, WebViewEventListener {
    public final HistoryTab pageConfig;
    public final RoWebViewPresenter presenter;
    public final WebViewEventListener listener;
    public boolean pageLoaded;
    /**
     * Stays null until set from outside. Both reload methods return early with no effect while it
     * is null.
     */
    public WebViewHolder holder;

    public WebViewController(HistoryTab config, HistoryWebCallbacks listener) {
        this.pageConfig = config;
        this.presenter = new RoWebViewPresenter();
        this.listener = listener;
    }

    @Override
    public final void onUrlChanged(String url) {
        this.listener.onUrlChanged(url);
    }

    @Override
    public final void onPageTypeResolved(PageType pageType) {
        // Throws from the Kotlin runtime when pageType is null, before the listener is called.
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        this.listener.onPageTypeResolved(pageType);
    }

    @Override
    public final void onContentReady(NetworkErrorPage content) {
        this.listener.onContentReady(content);
    }

    @Override
    public final void onPageReset() {
        this.listener.onPageReset();
    }

    @Override
    public final void onRequestIntercepted(WebResourceRequest request) {
        this.listener.onRequestIntercepted(request);
    }

    public final void attachWebView(WebView webView, NavigationListener listener, WebViewSettings host, DownloadListener handles) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        this.presenter.setupWebView(webView, listener, host, handles);
    }

    @Override
    public final void onPageLoaded(String url) {
        this.listener.onPageLoaded(url);
    }

    /**
     * Loads the configured page URL again. The WebView is hidden with GONE (8) and the progress
     * view shown with VISIBLE (0). onPageReset runs before loadPage, so the listener learns of the
     * reset before the load is requested.
     */
    public final void reloadPage(Context context) {
        if (this.holder == null) { return; }

        WebViewHolder viewHolder = this.holder;
        if (viewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
        }

        viewHolder.getWebView().setVisibility(8);
        viewHolder = this.holder;
        if (viewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
        }

        viewHolder.getProgress().setVisibility(0);
        this.onPageReset();
        this.presenter.loadPage(context, this.pageConfig.url);
    }

    /**
     * Does the same view swap and reset as reloadPage, but calls the presenter's reloadHidden
     * instead of loading the configured URL.
     */
    public final void showFallbackPage() {
        if (this.holder == null) { return; }

        WebViewHolder viewHolder = this.holder;
        if (viewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
        }

        viewHolder.getWebView().setVisibility(8);
        viewHolder = this.holder;
        if (viewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
        }

        viewHolder.getProgress().setVisibility(0);
        this.onPageReset();
        this.presenter.reloadHidden();
    }

}
