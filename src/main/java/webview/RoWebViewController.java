/*
 * Pairs a per-instance RoWebViewPresenter with the screen that owns the web view. setupWebView
 * passes the web view, navigation listener, settings and download listener to that presenter.
 * RoWebViewClient calls back into this object both to reach holder's views and to raise events.
 */
package webview;

import android.webkit.DownloadListener;
import android.webkit.WebView;

import app.eldera.QuarovexWebCallback;
import kotlin.jvm.internal.Intrinsics;
import app.config.patterns.NavigationListener;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.RoPageHost;
import app.config.patterns.WebViewSettings;

import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;

/**
 * Host for the quarovex web view. WebViewCallback events go unchanged to the callback given at
 * construction. holder is set from outside, and RoWebViewClient does nothing while it is null.
 */
public final class RoWebViewController implements RoPageHost, WebViewCallback {
    public final WebViewCallback callback;
    /**
     * One presenter per controller. setupWebView only passes its arguments on, after rejecting a
     * null web view.
     */
    public final RoWebViewPresenter presenter = new RoWebViewPresenter();
    public WebViewHolder holder;

    public RoWebViewController(QuarovexWebCallback quarovexWebCallback) {
        this.callback = quarovexWebCallback;
    }

    @Override
    public final void onCancel() {
        this.callback.onCancel();
    }

    @Override
    public final void onPageChanged(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        this.callback.onPageChanged(pageType);
    }

    @Override
    public final void onError(NetworkErrorPage networkErrorPage) {
        this.callback.onError(networkErrorPage);
    }

    @Override
    public final void onRefresh() {
        this.callback.onRefresh();
    }

    @Override
    public final void onOpenUrl(String str) {
        this.callback.onOpenUrl(str);
    }

    @Override
    public final void onOpenExternalUrl(String str) {
        this.callback.onOpenExternalUrl(str);
    }

    public final void setupWebView(WebView webView, NavigationListener navigationListener, WebViewSettings webViewSettings, DownloadListener downloadListener) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        // The arguments go to the presenter unchanged; only the web view is null-checked here.
        this.presenter.setupWebView(webView, navigationListener, webViewSettings, downloadListener);
    }
}
