/*
 * Passes openUrl and onPageLoaded to the delegate and ties the holder's error web view to the
 * owner's lifecycle: paused and resumed with it, and torn down on destroy. On destroy the
 * presenter first unregisters itself from the owner, then clears the main web view, unlinks and
 * destroys the error web view, and clears the progress view. Every lifecycle step returns early
 * while holder is null.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

import kotlin.jvm.internal.Intrinsics;

import app.fragment.UrlNavigationCallback;

import app.webview2.CrossResumeWebViews;
import app.webview2.OnBoardingWebViewClient;
import app.webview2.UrlCallback;

public final class OnBoardingWebViewPresenter implements
        DefaultLifecycleObserver,
        UrlCallback {

    public final UrlCallback delegate;
    /**
     * Set from outside; lifecycle callbacks skip while it is null.
     */
    public CrossResumeWebViews holder;
    public boolean destroyed;
    /** True while the web view client is loading a page. */
    public boolean loading;

    public OnBoardingWebViewPresenter(UrlNavigationCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // Removed first so this owner sends no further callbacks after teardown.
        owner.getLifecycle().removeObserver(this);
        CrossResumeWebViews holder = this.holder;
        if (holder == null) {
            return;
        }
        holder.clearWebView();
        CrossResumeWebViews holder2 = this.holder;
        if (holder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        OverScrollableWebView errorWebView = holder2.getErrorWebView();
        if (errorWebView != null) {
            errorWebView.removeAllViews();
            errorWebView.stopLoading();
            // Only an OnBoardingWebViewClient has its presenterHolder cleared; any other client,
            // or none, is skipped.
            WebViewClient webViewClient = errorWebView.getWebViewClient();
            if (!(webViewClient instanceof OnBoardingWebViewClient)) {
                webViewClient = null;
            }
            OnBoardingWebViewClient onBoardingWebViewClient = (OnBoardingWebViewClient) webViewClient;
            if (onBoardingWebViewClient != null) {
                onBoardingWebViewClient.presenterHolder = null;
            }
            // The chrome client is dropped and destroy comes last, since a destroyed WebView can't
            // be used.
            errorWebView.setWebChromeClient(null);
            errorWebView.destroy();
        }
        CrossResumeWebViews holder3 = this.holder;
        if (holder3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        holder3.clearErrorWebView();
        CrossResumeWebViews holder4 = this.holder;
        if (holder4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        // All three branches set progressView to null, so the outcome does not depend on mode.
        switch (holder4.mode) {
            case 1:
                holder4.progressView = null;
                break;
            case 2:
                holder4.progressView = null;
                break;
            default:
                holder4.progressView = null;
                break;
        }
    }

    @Override
    public void openUrl(String url) {
        delegate.openUrl(url);
    }

    /**
     * Only the error web view is paused; onResume does the same for resume.
     */
    @Override
    public void onPause(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        CrossResumeWebViews holder = this.holder;
        if (holder == null) {
            return;
        }
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        WebView errorWebView = holder.getErrorWebView();
        if (errorWebView != null) {
            errorWebView.onPause();
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        CrossResumeWebViews holder = this.holder;
        if (holder == null) {
            return;
        }
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        WebView errorWebView = holder.getErrorWebView();
        if (errorWebView != null) {
            errorWebView.onResume();
        }
    }

    /**
     * Goes straight to the delegate with no view change.
     */
    @Override
    public void onPageLoaded(String url) {
        delegate.onPageLoaded(url);
    }
}
