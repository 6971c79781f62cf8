/*
 * Watches page loads in a web view and reports them to a CrossResumeMigrateWebViewPresenter
 * through WebPageCallback, which this class also implements by forwarding each call. onPageStarted
 * clears the error flag and reports loading, main-frame request or HTTP errors set the flag, and
 * onPageFinished reports failure or success from it. Navigation to resume-site, ragent and
 * internal non-special urls stays in the web view. Help-site and all other urls go to the
 * presenter, and the load is stopped. Once disposed is set, every callback except the SSL one does
 * nothing beyond the default.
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

import java.util.regex.Pattern;

import app.common.WebUrls;
import jp.co.solnevan.rikunabinext.presentation.presenter.CrossResumeMigrateWebViewPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class CrossResumeWebViewClient extends WebViewClient implements WebPageCallback {
    /**
     * Set by main-frame errors and read in onPageFinished.
     */
    public boolean hasError;
    /**
     * Set outside this class; while it is true, load callbacks are ignored.
     */
    public boolean disposed;
    public final WebPageCallback delegate;

    public CrossResumeWebViewClient(CrossResumeMigrateWebViewPresenter crossResumeMigrateWebViewPresenter) {
        this.delegate = crossResumeMigrateWebViewPresenter;
    }

    @Override
    public final void onLoadFailed() {
        this.delegate.onLoadFailed();
    }

    @Override
    public final void onPageLoaded(String str) {
        this.delegate.onPageLoaded(str);
    }

    @Override
    public final void onPageLoading(String str) {
        this.delegate.onPageLoading(str);
    }

    @Override
    public final void onUrlIntercepted(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.delegate.onUrlIntercepted(url);
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        if (!this.disposed) {
            if (this.hasError) {
                // hasError has to be read here, before the next onPageStarted resets it.
                onLoadFailed();
            } else {
                onPageLoaded(str);
            }
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        if (!this.disposed) {
            // The error flag is reset at the start of each load, so onPageFinished reports failure
            // only for errors raised since then. A request error or HTTP error of the page's own
            // request marks the load as failed; a subresource's does not.
            this.hasError = false;
            onPageLoading(str);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        if (!this.disposed && webResourceRequest.isForMainFrame()) {
            this.hasError = true;
        }
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        if (!this.disposed && webResourceRequest.isForMainFrame()) {
            this.hasError = true;
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (sslErrorHandler != null) {
            // SSL errors are always cancelled, disposed or not; the load never proceeds past them.
            sslErrorHandler.cancel();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String str;
        // A disposed client falls back to WebViewClient's default decision.
        if (this.disposed) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        Uri uri = null;
        if (webResourceRequest != null) {
            uri = webResourceRequest.getUrl();
        }
        if (uri != null) {
            str = uri.toString();
        } else {
            str = null;
        }
        if (str != null) {
            // Resume-site and ragent urls load in the web view, and this check runs before the
            // help-site check.
            if (WebUrls.isResumeSite(str) || WebUrls.isRagentUrl(str)) {
                return false;
            }
            // Help pages are handed out with an extra "by" query parameter.
            if (Pattern.compile("^https://help.jobsite.example/.*").matcher(uri.toString()).find()) {
                String uri2 = uri.toString();
                Intrinsics.checkNotNullExpressionValue(uri2, "toString(...)");
                // "&by=oa1" is appended when the url already holds "?", "?by=oa1" otherwise. For
                // example, ".../faq" becomes ".../faq?by=oa1".
                onUrlIntercepted(uri2.contains("?") ? uri2.concat("&by=oa1") : uri2.concat("?by=oa1"));
                if (webView != null) {
                    // Returning true already cancels this navigation; stopLoading also halts
                    // whatever the view is loading.
                    webView.stopLoading();
                }
                return true;
            } else if (WebUrls.isInternalUrl(uri) && !WebUrls.isSpecialPage(uri)) {
                return false;
            } else {
                String uri3 = uri.toString();
                Intrinsics.checkNotNullExpressionValue(uri3, "toString(...)");
                onUrlIntercepted(uri3);
                if (webView != null) {
                    webView.stopLoading();
                }
                return true;
            }
        } else {
            // A request without a url gets the default decision.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }
}
