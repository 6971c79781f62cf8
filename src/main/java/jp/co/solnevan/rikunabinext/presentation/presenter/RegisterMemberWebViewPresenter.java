/*
 * Switches between the holder's two web views as loads start, finish or fail, keeps a loading
 * flag, and reports each event to the delegate in a fixed order. A finished load shows
 * holder.holder, hides holder.delegate, clears loading, then calls close and openUrl; a started
 * load hides holder.delegate, sets loading, then calls reload and openExternalUrl; a failed load
 * shows holder.delegate, hides holder.holder, clears loading and calls close. Lifecycle callbacks
 * pause, resume and destroy holder.delegate, and destroy also flags the load task disabled.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.view.View;
import android.webkit.WebView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

import app.account.AccountHelper;

import kotlin.jvm.internal.Intrinsics;

import app.fragment.RegisterWebViewCallback;

import app.webview2.WebNavigationCallback;
import app.webview2.RegisterMemberWebViewClient;
import app.webview2.RegisterMemberCallback;

public final class RegisterMemberWebViewPresenter implements
        DefaultLifecycleObserver,
        RegisterMemberCallback,
        WebNavigationCallback {

    public final WebNavigationCallback delegate;
    /**
     * True from onPageLoading until onPageLoaded or onLoadFailed.
     */
    public boolean loading;
    /**
     * Load callbacks throw while this is null; lifecycle callbacks return early.
     */
    public AccountHelper holder;
    public RegisterMemberWebViewClient loadTask;

    public RegisterMemberWebViewPresenter(RegisterWebViewCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // The load task is flagged disabled and dropped before the views are touched.
        RegisterMemberWebViewClient loadTask = this.loadTask;
        if (loadTask != null) {
            loadTask.disabled = true;
        }
        this.loadTask = null;
        AccountHelper holder = this.holder;
        if (holder == null) {
            return;
        }
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        // holder.holder is only dropped, while holder.delegate gets the full WebView teardown with
        // destroy last.
        holder.holder = null;
        OverScrollableWebView delegate = (OverScrollableWebView) holder.delegate;
        if (delegate != null) {
            delegate.removeAllViews();
            delegate.stopLoading();
            delegate.setWebChromeClient(null);
            delegate.destroy();
        }
        holder.delegate = null;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        AccountHelper holder = this.holder;
        if (holder == null) {
            return;
        }
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        // Only holder.delegate follows pause and resume; holder.holder does not.
        WebView delegate = (OverScrollableWebView) holder.delegate;
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        AccountHelper holder = this.holder;
        if (holder == null) {
            return;
        }
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        WebView delegate = (OverScrollableWebView) holder.delegate;
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onPageLoaded(String url) {
        AccountHelper holder = this.holder;
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        // Both fields are cast, so they must be OverScrollableWebView instances when set.
        View holder2 = (OverScrollableWebView) holder.holder;
        if (holder2 != null) {
            holder2.setVisibility(View.VISIBLE);
        }
        View delegate = (OverScrollableWebView) holder.delegate;
        if (delegate != null) {
            delegate.setVisibility(View.GONE);
        }
        loading = false;
        // close reaches the delegate before openUrl with the loaded URL; for a URL u the delegate
        // sees close and then openUrl(u).
        close();
        openUrl(url);
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public void onUrlRequested(String url) {
        delegate.onUrlRequested(url);
    }

    @Override
    public void openUrl(String url) {
        delegate.openUrl(url);
    }

    @Override
    public void onPageLoading(String url) {
        AccountHelper holder = this.holder;
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        // holder.holder keeps its visibility here; only a finish or a failure changes it.
        View delegate = (OverScrollableWebView) holder.delegate;
        if (delegate != null) {
            delegate.setVisibility(View.GONE);
        }
        loading = true;
        // reload is sent to the delegate before openExternalUrl with the same URL.
        reload();
        openExternalUrl(url);
    }

    @Override
    public void reload() {
        delegate.reload();
    }

    @Override
    public void openExternalUrl(String url) {
        delegate.openExternalUrl(url);
    }

    @Override
    public void onLoadFailed() {
        AccountHelper holder = this.holder;
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        View holder2 = (OverScrollableWebView) holder.holder;
        if (holder2 != null) {
            holder2.setVisibility(View.GONE);
        }
        View delegate = (OverScrollableWebView) holder.delegate;
        if (delegate != null) {
            delegate.setVisibility(View.VISIBLE);
        }
        loading = false;
        // Unlike a finish, a failure sends no URL onward.
        close();
    }

    /**
     * Hands the URL to onUrlRequested and so on to the delegate.
     */
    public void onUrlIntercepted(String url) {
        onUrlRequested(url);
    }
}
