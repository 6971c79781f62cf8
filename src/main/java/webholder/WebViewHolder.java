package webholder;

import android.webkit.DownloadListener;
import android.webkit.WebView;

import app.config.patterns.NavigationListener;
import app.config.patterns.RouteWebViewClient;
import app.config.patterns.WebViewSettings;

/**
 * Holds the web view that RoWebViewPresenter drives. It sets the view up on creation: a
 * RouteWebViewClient reporting to the given NavigationListener, and the download listener.
 */
public final class WebViewHolder {
    public final WebView webView;

    public WebViewHolder(WebView webView, NavigationListener listener, WebViewSettings settings,
                         DownloadListener downloadListener) {
        this.webView = webView;
        RouteWebViewClient client = new RouteWebViewClient();
        client.listener = listener;
        webView.setWebViewClient(client);
        webView.setDownloadListener(downloadListener);
    }
}
