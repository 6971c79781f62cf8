/*
 * Runs the member-registration WebView. It tracks whether the current page load failed and reports
 * load start, success or failure to the presenter. For each link it decides whether the page stays
 * in the WebView or goes to the presenter through onUrlRequested. When disabled is set, all of
 * this is switched off and the base WebViewClient behaviour is left in place. The
 * RegisterMemberCallback methods only forward to listener, so every report reaches the presenter
 * through them.
 */
package app.webview2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.WebUrls;
import kotlin.LazyKt;
import app.request.RegexPattern;
import java.util.Iterator;
import java.util.Set;
import jp.co.solnevan.rikunabinext.presentation.presenter.RegisterMemberWebViewPresenter;

public final class RegisterMemberWebViewClient extends WebViewClient implements RegisterMemberCallback {

    public final RegisterMemberCallback listener;

    /**
     * Set of RegexPattern built from PatternSupplier.HELP_PATTERN_SUPPLIER the first time
     * intercept needs it, then reused for later URLs.
     */
    public final kotlin.Lazy interceptors = LazyKt.lazy(PatternSupplier.HELP_PATTERN_SUPPLIER);

    /**
     * Reset on each page start and set by any load or HTTP error, for any frame; onPageFinished
     * reads it to choose between onLoadFailed and onPageLoaded.
     */
    public boolean failed;

    public boolean disabled;

    public RegisterMemberWebViewClient(RegisterMemberWebViewPresenter presenter) {
        super();
        this.listener = presenter;
    }

    @Override
    public void onPageLoaded(String url) {
        listener.onPageLoaded(url);
    }

    @Override
    public void onLoadFailed() {
        listener.onLoadFailed();
    }

    @Override
    public void onPageLoading(String url) {
        listener.onPageLoading(url);
    }

    @Override
    public void onUrlRequested(String url) {
        listener.onUrlRequested(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (disabled)
            return;
        // Example: a page start clears failed, an HTTP error then sets it, and the finish reports
        // onLoadFailed, which carries no URL.
        if (failed)
            onLoadFailed();
        else
            onPageLoaded(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (disabled)
            return;
        failed = false;
        onPageLoading(url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (disabled)
            return;
        failed = true;
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (disabled)
            return;
        failed = true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (disabled) {
            super.onReceivedSslError(view, handler, error);
            return;
        }

        // Unless disabled is set, a certificate error cancels the load; failed is not set by it.
        if (handler != null)
            handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (disabled)
            return super.shouldOverrideUrlLoading(view, request);

        var uri = request != null ? request.getUrl() : null;
        var url = String.valueOf(uri);

        // A null URL gets the default behaviour; otherwise intercept returns 0 to load the URL in
        // the WebView, or 1 to hand it to the listener and stop loading.
        switch (uri == null ? -1 : intercept(uri, url)) {
            case -1:
                // default behavior
                return super.shouldOverrideUrlLoading(view, request);
            case 0:
                return false;
            case 1:
                listener.onUrlRequested(url);

                if (view != null)
                    view.stopLoading();

                return true;
            default:
                return false;
        }
    }

    /**
     * Classifies a URL. Resume and ragent sites load in the WebView. External, terms and special
     * pages go out. Other internal URLs go out only when they match a help pattern, a help path or
     * a help article.
     */
    private int intercept(Uri uri, String url) {
        int action;

        if (WebUrls.isResumeSite(url) || WebUrls.isRagentUrl(url)) {
            // 各サイトへの遷移リンクはWebViewで開く。そのためURL処理はせずfalseを返しておく。
            action = 0;
        } else {
            var candidate = uri.toString();

            if (!WebUrls.isInternalUrl(uri)
                || WebUrls.isTermsPage(uri)
                || WebUrls.isSpecialPage(uri)) {
                action = 1;
            } else {
                // Takes the first pattern that matches the full URL string; the set's order
                // decides which one is found, but any match gives the same result.
                Object match = null;
                Iterator iterator = ((Set) interceptors.getValue()).iterator();
                while (iterator.hasNext()) {
                    Object pattern = iterator.next();
                    if (((RegexPattern) pattern).matches(candidate)) {
                        match = pattern;
                        break;
                    }
                }

                if (match != null
                    || WebUrls.matchesHelpPath(candidate)
                    || WebUrls.isHelpArticle(uri)) {
                    action = 1;
                } else {
                    action = 0;
                }
            }
        }

        return action;
    }
}
