/*
 * Drives the withdrawal WebView by switching the presenter's page, error and progress views as
 * loads start, fail and finish, and by sending some links out of the WebView. onPageStarted clears
 * hasError and shows progress. onReceivedError and onReceivedHttpError set hasError only for the
 * main frame. onPageFinished reads the flag to show either the error view or the page, and closes
 * the presenter when the finished URL, without its query, equals the withdrawal-complete URL. View
 * updates are skipped while presenterRef or the presenter's holder is null.
 */
package app.quit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Iterator;
import java.util.Set;

import app.common.WebUrls;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import app.request.RegexPattern;
import app.request.StringUtils;
import app.webview2.CrossResumeWebViews;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.WithdrawalWebViewPresenter;

public final class WithdrawalWebViewClient extends WebViewClient {

    /**
     * Nullable link to the presenter. When it is null, page events change no views and links are
     * not passed on, but shouldOverrideUrlLoading still stops loads it would hand off.
     */
    public PresenterRef presenterRef;

    /**
     * Set of RegexPattern objects, built by QuitUrlSupplier on first use, that make internal URLs
     * leave the WebView.
     */
    public final Lazy externalUrlPatterns;

    /**
     * Set by an error of the page's own request and cleared in onPageStarted. onPageFinished
     * reads it to choose which view to show.
     */
    public boolean hasError;

    public WithdrawalWebViewClient(PresenterRef presenterRef) {
        this.presenterRef = presenterRef;
        this.externalUrlPatterns = LazyKt.lazy(QuitUrlSupplier.INSTANCE);
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // An error during this load wins even though the page finished: the page view is hidden,
        // the error view is shown and progress is hidden.
        if (this.hasError) {
            PresenterRef presenterRef = this.presenterRef;
            if (presenterRef != null) {
                WithdrawalWebViewPresenter withdrawalWebViewPresenter = presenterRef.presenter;
                CrossResumeWebViews crossResumeWebViews = withdrawalWebViewPresenter.holder;
                if (crossResumeWebViews != null) {
                    View webView2 = crossResumeWebViews.getWebView();
                    if (webView2 != null) {
                        webView2.setVisibility(8);
                    }
                    // holder is read again before each view is touched; if it has become null
                    // between reads, an UninitializedPropertyAccessException is thrown instead of
                    // the update being skipped.
                    CrossResumeWebViews crossResumeWebViews2 = withdrawalWebViewPresenter.holder;
                    if (crossResumeWebViews2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    View errorWebView = crossResumeWebViews2.getErrorWebView();
                    if (errorWebView != null) {
                        errorWebView.setVisibility(0);
                    }
                    CrossResumeWebViews crossResumeWebViews3 = withdrawalWebViewPresenter.holder;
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
        } else {
            PresenterRef presenterRef2 = this.presenterRef;
            if (presenterRef2 != null) {
                WithdrawalWebViewPresenter withdrawalWebViewPresenter4 = presenterRef2.presenter;
                CrossResumeWebViews crossResumeWebViews4 = withdrawalWebViewPresenter4.holder;
                if (crossResumeWebViews4 != null) {
                    WebView webView4 = crossResumeWebViews4.getWebView();
                    String url;
                    // When there is no WebView or no current URL, url is null going into the
                    // comparison.
                    if (webView4 != null && (url = webView4.getUrl()) != null) {
                        // Compare the URL without its query string.
                        if (StringUtils.indexOf(url, "?", 0, false, 6) > 0) {
                            url = url.substring(0, StringUtils.indexOf(url, "?", 0, false, 6));
                            Intrinsics.checkNotNullExpressionValue(url, "substring(...)");
                        }
                    } else {
                        url = null;
                    }
                    // close() runs before the views are updated, so holder must still be set after
                    // it returns, or the next read throws.
                    if (TextUtils.equals(url, ApiConstants.WITHDRAWAL_COMPLETE_URL)) {
                        withdrawalWebViewPresenter4.close();
                    }
                    CrossResumeWebViews crossResumeWebViews5 = withdrawalWebViewPresenter4.holder;
                    if (crossResumeWebViews5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    // On success the page is shown, and both the error and progress views are
                    // hidden.
                    View webView5 = crossResumeWebViews5.getWebView();
                    if (webView5 != null) {
                        webView5.setVisibility(0);
                    }
                    CrossResumeWebViews crossResumeWebViews6 = withdrawalWebViewPresenter4.holder;
                    if (crossResumeWebViews6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    View errorWebView = crossResumeWebViews6.getErrorWebView();
                    if (errorWebView != null) {
                        errorWebView.setVisibility(8);
                    }
                    CrossResumeWebViews crossResumeWebViews7 = withdrawalWebViewPresenter4.holder;
                    if (crossResumeWebViews7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    View progressView = crossResumeWebViews7.getProgressView();
                    if (progressView != null) {
                        progressView.setVisibility(8);
                    }
                }
            }
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // Clearing the flag here means each load is judged only by errors reported after that load
        // starts.
        this.hasError = false;
        PresenterRef presenterRef = this.presenterRef;
        if (presenterRef != null) {
            WithdrawalWebViewPresenter withdrawalWebViewPresenter = presenterRef.presenter;
            CrossResumeWebViews crossResumeWebViews = withdrawalWebViewPresenter.holder;
            if (crossResumeWebViews != null) {
                // The error view stays hidden and progress stays shown until onPageFinished
                // settles the final state.
                View errorWebView = crossResumeWebViews.getErrorWebView();
                if (errorWebView != null) {
                    errorWebView.setVisibility(8);
                }
                CrossResumeWebViews crossResumeWebViews2 = withdrawalWebViewPresenter.holder;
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

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // This is also reported for subresources; only the page's own request marks it failed.
        if (webResourceRequest.isForMainFrame()) {
            this.hasError = true;
        }
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // An HTTP error status on the page's own request also switches to the error view.
        if (webResourceRequest.isForMainFrame()) {
            this.hasError = true;
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // SSL errors are left entirely to the default WebViewClient handling.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url;
        boolean zShouldOverrideUrlLoading;
        if (webResourceRequest != null) {
            url = webResourceRequest.getUrl();
        } else {
            url = null;
        }
        // A missing request or URL falls back to the default decision.
        if (url == null) {
            zShouldOverrideUrlLoading = super.shouldOverrideUrlLoading(webView, webResourceRequest);
        } else {
            // Internal pages load in place unless they match one of the external patterns.
            if (WebUrls.isInternalUrl(url) && !WebUrls.isTermsPage(url) && !WebUrls.isSpecialPage(url)) {
                // The first matching pattern ends the search; false is returned, so the WebView
                // loads the URL itself, only when no pattern matches.
                Object matched = null;
                Iterator it = ((Set) this.externalUrlPatterns.getValue()).iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    String string3 = url.toString();
                    Intrinsics.checkNotNullExpressionValue(string3, "toString(...)");
                    if (((RegexPattern) next).matches(string3)) {
                        matched = next;
                        break;
                    }
                }
                if (matched == null) {
                    return false;
                }
            }
            // Any other URL, whether external, a terms or special page, or an internal one that
            // matches a pattern, goes to the delegate's openUrl; loading is then stopped and true
            // returned, so the WebView does not navigate.
            PresenterRef presenterRef = this.presenterRef;
            if (presenterRef != null) {
                String string = url.toString();
                Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                presenterRef.presenter.delegate.openUrl(string);
            }
            if (webView != null) {
                webView.stopLoading();
            }
            zShouldOverrideUrlLoading = true;
        }
        return zShouldOverrideUrlLoading;
    }
}
