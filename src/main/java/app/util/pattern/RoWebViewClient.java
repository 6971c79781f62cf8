/*
 * Handles navigation callbacks for the WebView of a RoRetryPageController. It switches the owner's
 * progress and WebView visibility as requests are routed and pages load or fail, and it decides
 * which page types are handled. It sets the flag on FlaggedUri page types by file name and clears
 * back history between URLs that match its patterns. lastUrl carries the previous loaded URL
 * between calls, and the three patterns are built lazily on first use.
 */
package app.util.pattern;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import kotlin.Lazy;
import kotlin.LazyKt;
import app.config.patterns.BrowserPage;
import app.config.patterns.DownloadPageType;
import app.config.patterns.ExternalPageType;
import app.config.patterns.FlaggedUri;
import app.config.patterns.IgnoredPage;
import app.config.patterns.NavigationListener;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.request.RegexPattern;
import app.webview3.WebViewHolder;

public final class RoWebViewClient implements NavigationListener {
    /**
     * URL from the previous onPageLoaded call, null before the first one; it feeds the
     * history-clearing checks.
     */
    public String lastUrl;
    public final RoRetryPageController owner;
    public final Lazy previousUrlMatcher;
    public final Lazy currentUrlMatcher;
    public final Lazy pathMatcher;

    public RoWebViewClient(RoRetryPageController owner) {
        this.owner = owner;
        // Each Lazy resolves its supplier once, on the first getValue, and is cast to RegexPattern
        // where it is used.
        this.previousUrlMatcher = LazyKt.lazy(UrlPatternSupplier.HASH_ROOT_PATTERN);
        this.currentUrlMatcher = LazyKt.lazy(UrlPatternSupplier.HASH_INPUT_PATTERN);
        this.pathMatcher = LazyKt.lazy(UrlPatternSupplier.JSP_PATTERN);
    }

    @Override
    public final void onErrorPage(NetworkErrorPage errorPage) {
        WebViewHolder holder = owner.holder;
        if (holder == null) {
            return;
        }
        holder.progress.setVisibility(View.GONE);
        // Both views are hidden, and the error goes to owner.events directly instead of through
        // owner.onError, which forwards to the same listener.
        owner.holder.webView.setVisibility(View.GONE);
        owner.events.onError(errorPage);
    }

    @Override
    public final void onPageHandled(PageType pageType) {
        RoRetryPageController controller = owner;
        WebViewHolder holder = controller.holder;
        if (holder == null) {
            return;
        }
        holder.getProgress().setVisibility(View.GONE);
        String path = null;
        String url = controller.holder.getWebView().getUrl();
        if (url != null) {
            Uri uri = Uri.parse(url);
            // For example, a URL whose path ends in /cf_s11010.jsp?x=1 gives the segment
            // cf_s11010.jsp, because the query is not part of it.
            path = uri.getLastPathSegment();
        }
        // Only these two file names change the flag: cf_s01900.jsp clears it and cf_s11010.jsp
        // sets it. Other pages and non-FlaggedUri types are forwarded unchanged.
        if (pageType instanceof FlaggedUri && TextUtils.equals(path, "cf_s01900.jsp")) {
            ((FlaggedUri) pageType).flagged = false;
        } else if (pageType instanceof FlaggedUri && TextUtils.equals(path, "cf_s11010.jsp")) {
            ((FlaggedUri) pageType).flagged = true;
        }
        owner.onPageTypeChanged(pageType);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap icon) {
        owner.onLoadStarted();
    }

    @Override
    public final boolean shouldHandlePage(PageType pageType) {
        // Returns false for downloads not started by the user, external pages without newWindow,
        // browser pages and ignored pages. Everything else returns true, including an external
        // page with newWindow set.
        if (pageType instanceof DownloadPageType && !((DownloadPageType) pageType).fromUser) {
            return false;
        } else if (pageType instanceof ExternalPageType && !((ExternalPageType) pageType).newWindow) {
            return false;
        } else {
            return !(pageType instanceof BrowserPage) && !(pageType instanceof IgnoredPage);
        }
    }

    @Override
    public final boolean shouldHandleRequest(WebResourceRequest request) {
        // Always false, so no request is intercepted here.
        return false;
    }

    @Override
    public final void onPageLoaded(WebView view, String url) {
        WebViewHolder holder = owner.holder;
        if (holder == null) {
            return;
        }
        holder.progress.setVisibility(View.GONE);
        owner.holder.webView.setVisibility(View.VISIBLE);
        // onRetry is sent on every finished load, as well as before each load the controller
        // starts.
        owner.onRetry();

        // Clear the back history when the previous or the new URL matches one of the patterns
        boolean clearHistory;
        // Three independent checks, each calling clearHistory. The first needs the old URL to
        // match previousUrlMatcher and the new one to match currentUrlMatcher. The second needs
        // the old URL to match previousUrlMatcher and the URL to be unchanged. The third needs the
        // new URL to match currentUrlMatcher and the URL to be unchanged. For example, reloading
        // the same URL that matches currentUrlMatcher passes the third check.
        if (lastUrl != null && url != null) {
            boolean _lastUrl = ((RegexPattern) previousUrlMatcher.getValue()).matches(lastUrl);
            boolean _url = ((RegexPattern) currentUrlMatcher.getValue()).matches(url);
            clearHistory = (_lastUrl && _url && view != null);
            if (clearHistory) {
                view.clearHistory();
            }
            clearHistory = (_lastUrl && TextUtils.equals(url, lastUrl) && view != null);
            if (clearHistory) {
                view.clearHistory();
            }
            clearHistory = (_url && TextUtils.equals(url, lastUrl) && view != null);
            if (clearHistory) {
                view.clearHistory();
            }
        }

        // Stored even when null, which skips all three checks on the next load.
        lastUrl = url;
        holder = owner.holder;
        // onUrlChanged fires only when the WebView reports progress 100, so a finish reported
        // before full progress does not announce the URL.
        if (holder.webView.getProgress() >= 100) {
            owner.onUrlChanged(url);
        }
    }

    @Override
    public final void onFormResubmit(WebView view, Message message, Message message1) {
    }

    @Override
    public final void onRequestRouted(WebResourceRequest request, boolean shouldHandle) {
        WebViewHolder holder = owner.holder;
        if (holder == null) {
            return;
        }
        String lastPathSegment = null;
        if (request != null) {
            Uri uri = request.getUrl();
            if (uri != null) {
                lastPathSegment = uri.getLastPathSegment();
            }
        }
        // Only a request whose last path segment matches pathMatcher shows the progress view. It
        // is hidden again in onPageHandled, onPageLoaded or onErrorPage.
        if (lastPathSegment != null && ((RegexPattern) pathMatcher.getValue()).matches(lastPathSegment)) {
            owner.holder.progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onExternalUrl(Uri uri) {
    }
}
