package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.webview2.ErrorAwareWebViewClient;

import calvizo.core.util.ApplicationUtil;

import jp.co.solnevan.rikunabinext.presentation.view.web.WebViewClientWithProgress;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mirrors the owner's pause/resume onto webView and skips when none is set. owner must be
 * non-null. The know-how screens load their pages through webViewClient.
 */
public final class QuarovexWebViewPresenter implements DefaultLifecycleObserver {

    public ErrorAwareWebViewClient loadTask;
    public WebView webView;
    /** The know-how screens' client; they set its callbacks and null it when the view goes. */
    @Nullable
    public QuarovexWebViewClient webViewClient;
    /** Set by the home know-how tab once its first page has been shown, so it is not fetched again. */
    public boolean isLoaded;

    /** For the know-how fragment that sets webView and loadTask itself. */
    public QuarovexWebViewPresenter() {
    }

    public QuarovexWebViewPresenter(Context context, WebView webView, @Nullable View errorLayout) {
        this.webView = webView;
        this.webViewClient = new QuarovexWebViewClient(context, errorLayout);
    }

    /** True while the client is loading a page; false once it is gone. */
    public boolean isLoading() {
        QuarovexWebViewClient client = this.webViewClient;
        return client != null && client.loading;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        WebView webView = this.webView;
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        WebView webView = this.webView;
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Keeps the WebView hidden while a page loads and shows either the page or errorLayout when it
     * ends. Once closed is set, no callback touches the views any more.
     */
    public static final class QuarovexWebViewClient extends WebViewClientWithProgress {
        @Nullable
        public final View errorLayout;
        /** Set when the screen's WebView is destroyed. */
        public boolean closed;
        /** When set, a finished page is not reported as a page view. */
        public boolean skipTracking;
        /** A javascript: URL run on each finished page before it is shown, e.g. to hide parts of it. */
        @Nullable
        public String hideElements;
        /** Told the URL of each page shown without error. */
        public Function1<Uri, Unit> onPageChanged = uri -> Unit.INSTANCE;
        /** Decides a navigation: -1 loads it in the WebView, 1 means it was handled elsewhere. */
        public Function2<WebView, Uri, Integer> urlHandler = (view, uri) -> -1;
        /** Told when a page ended with an error; errorLayout is then showing. */
        public Function2<WebView, String, Unit> doOnReceivedError = (view, url) -> Unit.INSTANCE;
        public boolean loading;
        public boolean failed;

        public QuarovexWebViewClient(Context context, @Nullable View errorLayout) {
            super(context);
            this.errorLayout = errorLayout;
        }

        @Override
        public void showLoading() {
            loading = true;
        }

        @Override
        public void hideLoading() {
            loading = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (closed) {
                return;
            }
            failed = !ApplicationUtil.isNetworkConnected(view.getContext());
            view.setVisibility(View.INVISIBLE);
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only the page itself counts; a failed image or script leaves the page usable.
            if (!closed && request.isForMainFrame()) {
                failed = true;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (!closed && request.isForMainFrame()) {
                failed = true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (closed) {
                return;
            }
            if (failed) {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
                doOnReceivedError.invoke(view, url);
                return;
            }
            if (!TextUtils.isEmpty(hideElements)) {
                view.loadUrl(hideElements);
            }
            view.setVisibility(View.VISIBLE);
            onPageChanged.invoke(Uri.parse(url));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (closed) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            int result = urlHandler.invoke(view, request.getUrl());
            if (result == -1) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            return result == 1;
        }
    }
}
