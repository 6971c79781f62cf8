/*
 * Forwards WebView page events to a ModalCallback and runs a hide-and-reload sequence around a
 * RoWebViewPresenter. Each of the four WebViewCallbacks methods passes its argument straight to
 * the callback, and onPageNavigate checks pageType for null first. loadPage and showFallbackView
 * follow one order: hide the WebView, show the progress view, send onRetry to the callback, then
 * hand the work to the inner presenter. Both return without doing anything while holder is null.
 */
package app.ro.list;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import app.config.patterns.NavigationListener;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.RoPageHost;
import app.config.patterns.WebViewSettings;
import kotlin.jvm.internal.Intrinsics;
import app.offer2.ModalCallback;
import app.webview3.WebViewHolder;

import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;

public final class WebViewCallbackPresenter implements RoPageHost, WebViewCallbacks {
    public final WebViewCallbacks callbacks;
    /**
     * Assigned from outside. While it is null, loadPage and showFallbackView return at once
     * without touching views or the presenter.
     */
    public WebViewHolder holder;
    public final RoWebViewPresenter roWebViewPresenter = new RoWebViewPresenter();

    /**
     * The ModalCallback is stored as the WebViewCallbacks target for every forwarded event.
     */
    public WebViewCallbackPresenter(ModalCallback modalCallback) {
        this.callbacks = modalCallback;
    }

    @Override
    public final void onPageNavigate(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        this.callbacks.onPageNavigate(pageType);
    }

    @Override
    public final void onRetry() {
        this.callbacks.onRetry();
    }

    @Override
    public final void showError(NetworkErrorPage networkErrorPage) {
        this.callbacks.showError(networkErrorPage);
    }

    @Override
    public final void showToast(String str) {
        this.callbacks.showToast(str);
    }

    public final void setupWebView(WebView webView, NavigationListener navigationListener, WebViewSettings webViewSettings, DownloadListener downloadListener) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        this.roWebViewPresenter.setupWebView(webView, navigationListener, webViewSettings, downloadListener);
    }

    public final void loadPage(Context context, String str) {
        WebViewHolder webViewHolder = this.holder;
        // With no holder there are no views to switch, so the load is skipped and no error is
        // reported.
        if (webViewHolder == null) {
            return;
        }
        // A null URL reports an error page built with a null argument instead of loading anything,
        // and the WebView and progress views stay as they were.
        if (str == null) {
            this.callbacks.showError(new NetworkErrorPage(null));
            return;
        }
        // 8 is View.GONE and 0 below is View.VISIBLE, so the progress view takes the page's place
        // while it loads.
        webViewHolder.webView.setVisibility(8);
        WebViewHolder webViewHolder2 = this.holder;
        if (webViewHolder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        webViewHolder2.progress.setVisibility(0);
        onRetry();
        this.roWebViewPresenter.loadPage(context, str);
    }

    public final void showFallbackView() {
        WebViewHolder webViewHolder = this.holder;
        if (webViewHolder == null) {
            return;
        }
        if (webViewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        webViewHolder.getWebView().setVisibility(8);
        WebViewHolder webViewHolder2 = this.holder;
        if (webViewHolder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        webViewHolder2.getProgress().setVisibility(0);
        onRetry();
        // Runs the same view switch and onRetry as loadPage, then calls reloadHidden on the inner
        // presenter instead of loading a URL, so no URL is needed.
        this.roWebViewPresenter.reloadHidden();
    }
}
