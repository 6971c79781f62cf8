/*
 * Forwards each callback to a wrapped RoWebViewCallback and drives a RoWebViewPresenter that sets
 * up the WebView and loads pages. attachWebView hands the view and its listeners to the presenter.
 * loadUrl needs holder to be set; it then swaps the page for a progress view, signals onClose to
 * the wrapped callback and starts the load.
 */
package ro.braratra;

import android.content.Context;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import app.config.patterns.NavigationListener;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.RoPageHost;
import app.config.patterns.WebViewSettings;
import kotlin.jvm.internal.Intrinsics;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;
import webview.WebViewHolder;

public final class RoWebViewDelegate implements RoPageHost, RoWebViewCallback {
    public final RoWebViewPresenter presenter;

    public final RoWebViewCallback delegate;
    /**
     * loadUrl does nothing while this is null.
     */
    public WebViewHolder holder;
    public boolean pendingLoad;
    public boolean reloadRequested;
    public boolean loading;

    public RoWebViewDelegate(RoWebViewCallback delegate) {
        this.presenter = new RoWebViewPresenter();
        this.delegate = delegate;
    }

    @Override
    public void openUrl(String url) {
        delegate.openUrl(url);
    }

    @Override
    public void onPageType(PageType pageType) {
        // Only this forward checks its argument; a null pageType throws before the wrapped
        // callback sees it.
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        delegate.onPageType(pageType);
    }

    @Override
    public void onEvent(NetworkErrorPage error) {
        delegate.onEvent(error);
    }

    @Override
    public void onClose() {
        delegate.onClose();
    }

    public final void attachWebView(WebView webView, NavigationListener navigation, WebViewSettings settings, DownloadListener download) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        presenter.setupWebView(webView, navigation, settings, download);
    }

    public final void loadUrl(Context view, String url) {
        if (holder == null) return;

        // The web view is hidden and the progress view shown before loading starts.
        holder.webView.setVisibility(View.GONE);
        WebViewHolder h = holder;
        if (h == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }

        h.progressView.setVisibility(View.VISIBLE);
        onClose();

        RoWebViewPresenter p = presenter;

        // A null or empty url falls back to the RO_SEARCH_TOP constant, so a load is always issued
        // once holder is set.
        if (url != null && url.length() > 0) {
            p.loadPage(view, url);
        } else {
            String searchTop = ApiConstants.RO_SEARCH_TOP;
            Intrinsics.checkNotNullExpressionValue(searchTop, "RO_SEARCH_TOP");
            p.loadPage(view, searchTop);
        }
    }
}
