/*
 * Keeps a page's web view, error web view and progress bar in step with load callbacks, forwards
 * URL and dismiss events to the delegate, and pauses, resumes and tears down the error web view
 * with the owner's lifecycle. holder must be set before any load callback arrives, while pause,
 * resume and destroy return quietly when it is still null. A finished load is also passed on to
 * the delegate as a clicked link, so the delegate hears of every page that is shown.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.view.View;
import android.webkit.WebView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

import kotlin.jvm.internal.Intrinsics;

import app.fragment.DallavioCallback;

import app.webview2.CrossResumeWebViews;
import app.webview2.CrossResumeWebViewClient2;
import app.webview2.ExplainPageListener;
import app.webview2.ExplainNavigator;
import app.webview2.ActionRunnable;
import app.webview2.WebNavigationBridge;

public final class CrossResumeExplainWebViewPresenter implements DefaultLifecycleObserver, ExplainNavigator, ExplainPageListener {

    public final ExplainNavigator delegate;
    /**
     * Load callbacks throw an uninitialized-property exception while this is null.
     */
    public CrossResumeWebViews holder;
    public CrossResumeWebViewClient2 loadTask;
    public WebNavigationBridge retryTask;

    public CrossResumeExplainWebViewPresenter(DallavioCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPageLoaded(String url) {
        CrossResumeWebViews holder = this.holder;
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        View webView = holder.getWebView();
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        View errorView = holder.getErrorWebView();
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        View progressBar = holder.progressView;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Each loaded page URL reaches the delegate through onLinkClicked, after the views have
        // switched.
        onLinkClicked(url);
    }

    @Override
    public void onLoadFailed() {
        CrossResumeWebViews holder = this.holder;
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        View webView = holder.getWebView();
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        View errorView = holder.getErrorWebView();
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        View progressBar = holder.progressView;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The main web view keeps whatever visibility it had, so after a failure it stays hidden until
     * onPageLoaded shows it again.
     */
    @Override
    public void onPageStart(String url) {
        CrossResumeWebViews holder = this.holder;
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        View errorView = holder.getErrorWebView();
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        View progressBar = holder.progressView;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUrlChanged(String url) {
        delegate.onUrlChanged(url);
    }

    @Override
    public void onLinkClicked(String url) {
        delegate.onLinkClicked(url);
    }

    /**
     * url must be non-null; it goes to onUrlChanged and from there to the delegate.
     */
    @Override
    public void onUrlIntercepted(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        onUrlChanged(url);
    }

    @Override
    public void onDismissed() {
        delegate.onDismissed();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // The load task is flagged suspended and dropped before any view is touched.
        CrossResumeWebViewClient2 loadTask = this.loadTask;
        if (loadTask != null) {
            loadTask.suspended = true;
        }
        this.loadTask = null;
        // The retry task's root view is asked to remove the resume callback, then the task's
        // rootView is nulled so it no longer refers to that view.
        WebNavigationBridge retryTask = this.retryTask;
        if (retryTask != null) {
            View rootView = retryTask.rootView;
            if (rootView != null) {
                rootView.removeCallbacks(new ActionRunnable(0, retryTask.resumeCallback));
            }
            retryTask.rootView = null;
        }
        this.retryTask = null;
        CrossResumeWebViews holder = this.holder;
        if (holder == null) {
            return;
        }
        // The main web view is cleared through the holder; the error web view goes through the
        // usual WebView teardown of removing children, stopping the load and dropping the chrome
        // client, with destroy last because the view can't be used afterwards, and then the holder
        // drops it too.
        holder.clearWebView();
        OverScrollableWebView errorWebView = holder.getErrorWebView();
        if (errorWebView != null) {
            errorWebView.removeAllViews();
            errorWebView.stopLoading();
            errorWebView.setWebChromeClient(null);
            errorWebView.destroy();
        }
        holder.clearErrorWebView();
    }

    /**
     * Only the error web view is paused here; onResume mirrors this for resume.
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
}
