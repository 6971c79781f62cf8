/*
 * Tracks whether the current main-frame load failed, reports each load to an ExplainPageListener
 * delegate as a start, a success or a failure, and diverts selected links to the delegate instead
 * of loading them. onPageStarted clears hasError, onReceivedError and onReceivedHttpError set it
 * for main-frame requests, and onPageFinished reads it to choose onLoadFailed or onPageLoaded, so
 * these callbacks rely on that order within one load. The suspended flag is public and set from
 * outside this class.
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
import jp.co.solnevan.rikunabinext.presentation.presenter.CrossResumeExplainWebViewPresenter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes page events to the delegate. While suspended, every callback is ignored, and URL loading
 * and SSL errors get the default handling.
 */
public final class CrossResumeWebViewClient2 extends WebViewClient implements ExplainPageListener {
    public boolean suspended;
    /**
     * Set only by main-frame errors; subresource failures leave it false, so the page still counts
     * as loaded.
     */
    public boolean hasError;
    public final ExplainPageListener delegate;

    public CrossResumeWebViewClient2(CrossResumeExplainWebViewPresenter delegate) {
        this.delegate = delegate;
    }

    public void onPageLoaded(String url) {
        this.delegate.onPageLoaded(url);
    }

    public void onLoadFailed() {
        this.delegate.onLoadFailed();
    }

    public void onPageStart(String url) {
        this.delegate.onPageStart(url);
    }

    public void onUrlIntercepted(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.delegate.onUrlIntercepted(url);
    }

    public void onPageFinished(WebView view, String url) {
        if (this.suspended) {
            return;
        }
        if (this.hasError) {
            this.onLoadFailed();
        } else {
            this.onPageLoaded(url);
        }
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (this.suspended) {
            return;
        }
        this.hasError = false;
        this.onPageStart(url);
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (this.suspended || !request.isForMainFrame()) {
            return;
        }
        this.hasError = true;
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (this.suspended || !request.isForMainFrame()) {
            return;
        }
        this.hasError = true;
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (this.suspended) {
            super.onReceivedSslError(view, handler, error);
            return;
        }
        // Cancelling the handler aborts the load instead of proceeding past the certificate
        // problem; a null handler is skipped.
        if (handler != null) {
            handler.cancel();
        }
    }

    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean result;

        if (this.suspended) {
            result = super.shouldOverrideUrlLoading(view, request);
            return result;
        }
        // A null request or URL falls back to the base class decision.
        Uri url = ((request != null) ? request.getUrl() : null);
        String urlString = ((url != null) ? url.toString() : null);
        if (urlString == null) {
            result = super.shouldOverrideUrlLoading(view, request);
            return result;
        }
        // Returning false lets the WebView load resume-site and ragent URLs itself, before any of
        // the interception rules below are tried.
        if (WebUrls.isResumeSite(urlString) || WebUrls.isRagentUrl(urlString)) {
            result = false;
            return result;
        }

        String urlText = url.toString();
        // Help pages are handed to the listener with the by=oa1 parameter added.
        if (Pattern.compile("^https://help.jobsite.example/.*").matcher(urlText).find()) {
            StringBuilder builder = new StringBuilder();
            String suffix = url.getQueryParameterNames().isEmpty() ? "?by=oa1" : "&by=oa1";
            StringBuilder withParameter = builder.append(url).append(suffix);
            this.onUrlIntercepted(withParameter.toString());
            if (view != null) {
                // Stopping the view and returning true keeps the WebView from loading the page the
                // listener was handed.
                view.stopLoading();
            }
            boolean intercepted = true;
            result = intercepted;
            return result;
        }
        // Any other URL that is external or a special page is handed over unchanged; only
        // internal, non-special URLs reach the final false and load in place.
        if (!WebUrls.isInternalUrl(url) || WebUrls.isSpecialPage(url)) {
            Uri uri = url;
            String str = uri.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            this.onUrlIntercepted(str);
            if (view != null) {
                view.stopLoading();
            }
            result = true;
            return result;
        }
        result = false;
        return result;
    }

}
