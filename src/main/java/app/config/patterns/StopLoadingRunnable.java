/*
 * Delivers a routing decision later: run() does nothing unless the presenter is resumed, then
 * tells the delegate's current NavigationListener whether the request was handled and, when
 * shouldStop is true, stops the held WebView. All inputs are fixed at construction, so the
 * runnable can be posted and run afterwards.
 */
package app.config.patterns;

import android.webkit.WebResourceRequest;

import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;
import app.page.source.RoWebViewClientDelegate;
import webholder.WebViewHolder;

/**
 * Runnable that applies navigation stop instructions for the current request.
 */
public final class StopLoadingRunnable implements Runnable {

    public final RoWebViewPresenter presenter;
    public final boolean shouldStop;
    public final RoWebViewClientDelegate callbackHolder;
    public final WebResourceRequest request;

    public StopLoadingRunnable(RoWebViewPresenter roWebViewPresenter, RoWebViewClientDelegate callbackHolder, WebResourceRequest request, boolean shouldStop) {
        this.presenter = roWebViewPresenter;
        this.callbackHolder = callbackHolder;
        this.request = request;
        this.shouldStop = shouldStop;
    }

    @Override
    public final void run() {
        final RoWebViewPresenter presenter = this.presenter;
        final RoWebViewClientDelegate callbackHolder = this.callbackHolder;
        // Skipped entirely while not resumed, so a late decision neither notifies the listener nor
        // stops loading.
        if (presenter.resumed) {
            NavigationListener listener = (NavigationListener) callbackHolder.target;
            boolean shouldStop = this.shouldStop;
            if (listener != null) {
                listener.onRequestRouted(this.request, shouldStop);
            }
            if (shouldStop) {
                WebViewHolder holder = presenter.holder;
                // A presenter with no holder still gets the listener callback; only the stop is
                // skipped.
                if (holder != null) {
                    holder.webView.stopLoading();
                }
            }
        }
    }
}
