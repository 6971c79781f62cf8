/*
 * Drives the onboarding WebView. Allowed pages stay in the WebView, and other links are handed to
 * OnBoardingWebViewPresenter.openUrl. The presenter's content, error and progress views are
 * switched as pages start and finish. Main-frame errors set hasError, and onPageFinished reads it
 * to choose either the error view or the content view followed by onPageLoaded. onPageStarted
 * clears hasError and lastUrl, so each load is judged only by its own errors. Every view change
 * goes through presenterHolder and the presenter's holder, and is skipped while either of them is
 * null.
 */
package app.webview2;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.WebUrls;
import jp.co.solnevan.rikunabinext.presentation.presenter.OnBoardingWebViewPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class OnBoardingWebViewClient extends WebViewClient {

    /**
     * URL of the last page whose finish was handled, cleared when a page starts. Another finish
     * for the same URL before then is ignored.
     */
    public String lastUrl;
    /**
     * Set by a main-frame load or HTTP error and cleared when a page starts. On finish
     * it decides between the error view and the content view.
     */
    public boolean hasError;
    /**
     * Must be set before any view change or link hand-off can happen; while it is null, pages
     * still load, but nothing is shown or forwarded.
     */
    public PresenterHolder presenterHolder;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        var uri = request != null ? request.getUrl() : null;

        if (uri == null)
            return super.shouldOverrideUrlLoading(view, request);

        // The grouping is a || b || (c && !d): resume and ragent URLs always stay in the WebView,
        // and internal URLs stay only when they are not a special page.
        if (WebUrls.isResumeSite(uri.toString())
                || WebUrls.isRagentUrl(uri.toString())
                || WebUrls.isInternalUrl(uri) && !WebUrls.isSpecialPage(uri)) {
            return false;
        }

        // Every other URL goes to the presenter and the WebView stops loading; true is returned
        // even when presenterHolder is null, so the link then just does not open.
        if (presenterHolder != null)
            presenterHolder.presenter.openUrl(uri.toString());

        if (view != null)
            view.stopLoading();

        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Reset before the new page loads so that an error from the previous page cannot show the
        // error view. The finish of this new load is always handled, even for the same URL.
        hasError = false;
        lastUrl = null;

        if (presenterHolder != null) {
            OnBoardingWebViewPresenter presenter = presenterHolder.presenter;
            var holder = presenter.holder;
            if (holder != null) {
                View errorView = holder.getErrorWebView();
                if (errorView != null)
                    errorView.setVisibility(View.GONE);
                // loading is set and the progress view is shown only when the presenter already
                // has a holder.
                presenter.loading = true;
                // holder is read again here; if it is null at this point,
                // UninitializedPropertyAccessException is thrown.
                var currentHolder = presenter.holder;
                if (currentHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                View progressView = currentHolder.getProgressView();
                if (progressView != null)
                    progressView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // A second finish for the same URL without a new page start is skipped. A null url
        // is never skipped.
        if (url != null && TextUtils.equals(url, lastUrl))
            return;

        // lastUrl is recorded before the error check, so a repeated finish is skipped on both
        // paths.
        lastUrl = url;

        // Example: a page whose main frame got an HTTP 500 finishes with hasError true, so the
        // content hides, the error view shows and onPageLoaded is not called.
        if (hasError) {
            if (presenterHolder != null) {
                OnBoardingWebViewPresenter presenter = presenterHolder.presenter;
                var holder = presenter.holder;
                if (holder != null) {
                    View contentView = holder.getWebView();
                    if (contentView != null)
                        contentView.setVisibility(View.GONE);
                    var errorHolder = presenter.holder;
                    if (errorHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    View errorView = errorHolder.getErrorWebView();
                    if (errorView != null)
                        errorView.setVisibility(View.VISIBLE);
                    // loading is cleared and the progress view hidden on both paths, so a failed
                    // page does not keep the spinner.
                    presenter.loading = false;
                    var progressHolder = presenter.holder;
                    if (progressHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    View progressView = progressHolder.getProgressView();
                    if (progressView != null)
                        progressView.setVisibility(View.GONE);
                }
            }
        } else {
            if (presenterHolder != null) {
                OnBoardingWebViewPresenter presenter = presenterHolder.presenter;
                var holder = presenter.holder;
                if (holder != null) {
                    View contentView = holder.getWebView();
                    if (contentView != null)
                        contentView.setVisibility(View.VISIBLE);
                    var errorHolder = presenter.holder;
                    if (errorHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    View errorView = errorHolder.getErrorWebView();
                    if (errorView != null)
                        errorView.setVisibility(View.GONE);
                    presenter.loading = false;
                    var progressHolder = presenter.holder;
                    if (progressHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    View progressView = progressHolder.getProgressView();
                    if (progressView != null)
                        progressView.setVisibility(View.GONE);
                    // Only a load without a main-frame error reaches onPageLoaded, and only after
                    // the content view is visible.
                    presenter.onPageLoaded(url);
                }
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Defers to the base WebViewClient, whose default cancels the load; hasError is not set
        // for a certificate error.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        // Only an HTTP error response for the main frame marks the page as failed.
        if (request != null && request.isForMainFrame())
            hasError = true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors for images, scripts and other subresources are ignored, so they cannot replace a
        // working page with the error view.
        if (request != null && request.isForMainFrame())
            hasError = true;
    }
}
