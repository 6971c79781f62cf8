/*
 * Tracks the load state of the resume my-page WebView and decides where its links go, updating
 * views through the presenter held by ResumePresenterBridge. onPageStarted clears the failure flag
 * and shows the progress view; the two error callbacks set the flag only for main-frame requests;
 * onPageFinished then shows either the page or the error view and hides progress.
 * shouldOverrideUrlLoading leaves resume-site, isRagentUrl and most internal URLs to the WebView,
 * turns two internal top-page URLs into a presenter refresh, and hands every other URL to the
 * presenter as a message. When the bridge or holder is null, view updates are skipped but the flag
 * still changes.
 */
package app.menu.resume;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.AppUrlUtil;
import app.common.WebUrls;
import kotlin.jvm.internal.Intrinsics;
import app.webview2.CrossResumeWebViews;
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume.ResumeMyPageWebViewPresenter;

public final class ResumeMyPageWebViewClient extends WebViewClient {
    /**
     * May be null; every callback checks it first and, when it is null, updates no views.
     */
    public ResumePresenterBridge presenter;
    /**
     * Cleared in onPageStarted, set by either error callback, and read in onPageFinished. Both
     * error callbacks fire for any resource, but only a main-frame error marks the load as failed
     * and shows the error view.
     */
    public boolean loadFailed;

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // Failure branch: hide the WebView (8 is View.GONE), show the error view, mark the
        // presenter as not loaded and hide the progress view.
        if (this.loadFailed) {
            ResumePresenterBridge presenterBridge = this.presenter;
            if (presenterBridge != null) {
                ResumeMyPageWebViewPresenter resumeMyPageWebViewPresenter = presenterBridge.presenter;
                CrossResumeWebViews crossResumeWebViews = resumeMyPageWebViewPresenter.holder;
                // A null holder skips every view update silently; the later reads throw
                // UninitializedPropertyAccessException only if the holder turns null between the
                // first check and those reads.
                if (crossResumeWebViews != null) {
                    View webView2 = crossResumeWebViews.getWebView();
                    if (webView2 != null) {
                        webView2.setVisibility(8);
                    }
                    CrossResumeWebViews crossResumeWebViews2 = resumeMyPageWebViewPresenter.holder;
                    if (crossResumeWebViews2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    View errorWebView = crossResumeWebViews2.getErrorWebView();
                    if (errorWebView != null) {
                        errorWebView.setVisibility(0);
                    }
                    // loaded is set false here on both branches and true in onPageStarted, so it
                    // is true only between the start and the finish of a page load.
                    resumeMyPageWebViewPresenter.loaded = false;
                    CrossResumeWebViews crossResumeWebViews3 = resumeMyPageWebViewPresenter.holder;
                    if (crossResumeWebViews3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    View progressView = crossResumeWebViews3.getProgressView();
                    if (progressView != null) {
                        progressView.setVisibility(8);
                    }
                }
            }
            return;
        }
        // Success branch mirrors the failure branch with the two views swapped: the WebView
        // becomes visible (0 is View.VISIBLE) and the error view is hidden.
        ResumePresenterBridge presenterBridge2 = this.presenter;
        if (presenterBridge2 != null) {
            ResumeMyPageWebViewPresenter resumeMyPageWebViewPresenter2 = presenterBridge2.presenter;
            CrossResumeWebViews crossResumeWebViews4 = resumeMyPageWebViewPresenter2.holder;
            if (crossResumeWebViews4 != null) {
                View webView3 = crossResumeWebViews4.getWebView();
                if (webView3 != null) {
                    webView3.setVisibility(0);
                }
                CrossResumeWebViews crossResumeWebViews5 = resumeMyPageWebViewPresenter2.holder;
                if (crossResumeWebViews5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                View errorWebView2 = crossResumeWebViews5.getErrorWebView();
                if (errorWebView2 != null) {
                    errorWebView2.setVisibility(8);
                }
                resumeMyPageWebViewPresenter2.loaded = false;
                CrossResumeWebViews crossResumeWebViews6 = resumeMyPageWebViewPresenter2.holder;
                if (crossResumeWebViews6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                View progressView2 = crossResumeWebViews6.getProgressView();
                if (progressView2 != null) {
                    progressView2.setVisibility(8);
                }
            }
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // Reset at the start of every load so that a failure from an earlier page does not make
        // this page show the error view.
        this.loadFailed = false;
        ResumePresenterBridge presenterBridge = this.presenter;
        if (presenterBridge != null) {
            ResumeMyPageWebViewPresenter resumeMyPageWebViewPresenter = presenterBridge.presenter;
            CrossResumeWebViews crossResumeWebViews = resumeMyPageWebViewPresenter.holder;
            if (crossResumeWebViews != null) {
                View errorWebView = crossResumeWebViews.getErrorWebView();
                if (errorWebView != null) {
                    errorWebView.setVisibility(8);
                }
                // Set together with showing the progress view; the error view is hidden first so
                // an earlier error screen does not stay over the new load.
                resumeMyPageWebViewPresenter.loaded = true;
                CrossResumeWebViews crossResumeWebViews2 = resumeMyPageWebViewPresenter.holder;
                if (crossResumeWebViews2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                View progressView = crossResumeWebViews2.getProgressView();
                if (progressView != null) {
                    progressView.setVisibility(0);
                }
            }
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Failures of sub-resources such as images or scripts are ignored, so a single broken
        // asset does not replace an otherwise working page with the error view.
        if (webResourceRequest.isForMainFrame()) {
            this.loadFailed = true;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // An HTTP error status on the main document, such as 404 or 500, counts as a failed load
        // even though a response body arrived; unlike the other error callbacks, this one does not
        // call super.
        if (webResourceRequest.isForMainFrame()) {
            this.loadFailed = true;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // A null request or a request without a URL falls back to the default handling.
        Uri url = webResourceRequest != null ? webResourceRequest.getUrl() : null;
        if (url == null) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
        // Returning false lets the WebView load these URLs in place.
        if (WebUrls.isResumeSite(url.toString()) || WebUrls.isRagentUrl(url.toString())) {
            return false;
        }
        if (WebUrls.isInternalUrl(url) && !WebUrls.isSpecialPage(url)) {
            // Internal pages only trigger a refresh when they are the top page
            Uri.Builder buildUpon = url.buildUpon();
            // The query is removed before the comparison: base plus "/rnc/docs/cp_s00010.jsp?x=1"
            // becomes base plus "/rnc/docs/cp_s00010.jsp" and matches, while base plus
            // "/rnc/other.jsp" matches neither target and loads in place.
            buildUpon.clearQuery();
            String uri = buildUpon.build().toString();
            Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
            StringBuilder sb = new StringBuilder();
            sb.append(AppUrlUtil.getBaseUrl());
            sb.append("/rnc/docs/cp_s00010.jsp");
            // The comparisons are exact string matches against AppUrlUtil.getBaseUrl(), so the
            // bare base URL without its trailing "/" does not match the second target.
            if (!Intrinsics.areEqual(uri, sb.toString())
                    && !Intrinsics.areEqual(uri, AppUrlUtil.getBaseUrl() + "/")) {
                return false;
            }
            ResumePresenterBridge presenterBridge = this.presenter;
            if (presenterBridge != null) {
                // Returning true after stopLoading keeps the WebView on the current page while the
                // presenter refreshes; a null WebView still returns true.
                presenterBridge.presenter.forwardRefresh();
            }
            if (webView == null) {
                return true;
            }
            webView.stopLoading();
            return true;
        }
        // Every remaining URL, whether external or a special internal page, goes in full, query
        // included, to forwardMessage. When the bridge is null the URL is not forwarded, but
        // navigation is still blocked.
        ResumePresenterBridge presenterBridge2 = this.presenter;
        if (presenterBridge2 != null) {
            String uri2 = url.toString();
            Intrinsics.checkNotNullExpressionValue(uri2, "toString(...)");
            presenterBridge2.presenter.forwardMessage(uri2);
        }
        if (webView == null) {
            return true;
        }
        webView.stopLoading();
        return true;
    }
}
