/*
 * Drives a web view that shows torvano pages. The four WebViewCallbacks methods only forward to
 * the listener given at construction. bindWebView hands setup to the owned RoWebViewPresenter.
 * loadTorvanoPage and showErrorView hide the holder's web view, show its progress view and call
 * close(), then ask the presenter to load or reload. This class never sets holder, so a caller
 * must assign it before those two methods do anything.
 */
package app.webview4;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;

import app.config.patterns.NavigationListener;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.RoPageHost;
import app.config.patterns.WebViewSettings;

import app.webview3.WebViewHolder;

import torvano.top.TorvanoWebViewListener;

public final class RoWebViewController implements RoPageHost, WebViewCallbacks {
    public boolean showingTop;
    public WebViewHolder holder;
    public final WebViewCallbacks listener;
    public final RoWebViewPresenter presenter = new RoWebViewPresenter();

    /**
     * The listener is stored as WebViewCallbacks, so TorvanoWebViewListener is a subtype of that
     * interface and receives every forwarded call.
     */
    public RoWebViewController(TorvanoWebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public final void openUrl(String url) {
        this.listener.openUrl(url);
    }

    @Override
    public final void openPageType(PageType pageType) {
        this.listener.openPageType(pageType);
    }

    @Override
    public final void showNotice(NetworkErrorPage networkErrorPage) {
        this.listener.showNotice(networkErrorPage);
    }

    @Override
    public final void close() {
        this.listener.close();
    }

    public final void bindWebView(WebView webView, NavigationListener navigationListener, WebViewSettings webViewSettings, DownloadListener downloadListener) {
        this.presenter.setupWebView(webView, navigationListener, webViewSettings, downloadListener);
    }

    public final void loadTorvanoPage(Context context, String url) {
        RoWebViewPresenter presenter;

        if (this.holder == null) {
            return;
        }
        
        WebViewHolder webViewHolder = this.holder;
        webViewHolder.webView.setVisibility(8);
        
        WebViewHolder webViewHolder2 = this.holder;
        webViewHolder2.progress.setVisibility(0);
        
        // close() is this class's own forwarding method, so the listener is told to close before
        // loading starts.
        close();
        
        // Without a URL the torvano top page is loaded.
        if (url == null || url.length() <= 0) {
            presenter = this.presenter;
            String roTorvanoTop = ApiConstants.RO_TORVANO_TOP;
            presenter.loadPage(context, roTorvanoTop);
        } else {
            presenter = this.presenter;
            presenter.loadPage(context, url);
        }
    }

    /**
     * Does nothing while holder is null. Otherwise it performs the same hide, show and close()
     * steps as loadTorvanoPage, then asks the presenter to reload hidden instead of loading a
     * URL.
     */
    public final void showErrorView() {
        if (this.holder == null) {
            return;
        }

        WebViewHolder holder = this.holder;
        holder.getWebView().setVisibility(8);
        WebViewHolder holder2 = this.holder;
        holder2.getProgress().setVisibility(0);
        
        close();

        this.presenter.reloadHidden();
    }
}
