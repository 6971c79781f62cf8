/*
 * Runs a migration web screen as a small state machine: pageState holds the last load outcome and
 * updateView turns it into visibility for the holder's data, extra and parent views. pageState
 * starts as BackPressEvent, the first load result turns it into OpenUrlEvent or StopLoadingEvent,
 * and every later result into OpenLinkEvent or RefreshEvent. onPageLoading shows parent while a
 * page loads and reveals content when the URL matches the lazily built contract pattern. onCreate
 * registers a listener in SessionCache and refreshes it; URL and close events pass through to the
 * delegate, and the lifecycle pauses, resumes and destroys the extra web view.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.resume.sync.SessionCache;

import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

import app.session.SessionHolder;

import kotlin.jvm.internal.Intrinsics;

import app.fragment.CrossResumeMigrateCallback;

import app.webview2.CrossResumeWebViewClient;
import app.webview2.WebPageCallback;
import app.webview2.PatternSupplier;
import app.webview2.WebHost;
import app.webview2.RikunabiNextBridge;
import app.webview2.MigrateLoadState;
import app.webview2.BackPressEvent;
import app.webview2.OpenUrlEvent;
import app.webview2.OpenLinkEvent;
import app.webview2.StopLoadingEvent;
import app.webview2.RefreshEvent;
import app.webview2.ActionRunnable;

import state.PageState;

import app.request.RegexPattern;

import app.eldera.ClickDispatcher;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo;

public final class CrossResumeMigrateWebViewPresenter implements
        DefaultLifecycleObserver,
        WebPageCallback,
        WebHost {

    public final WebHost delegate;
    public SessionHolder holder;
    /**
     * Starts at BEFORE_LOAD; nothing in this class changes it, and while it stays there updateView
     * draws nothing.
     */
    public MigrateLoadState loadState;
    /**
     * BackPressEvent only before the first result; no transition leads back to it, so it marks
     * that no page result has arrived yet.
     */
    public PageState pageState;
    public CrossResumeWebViewClient loadTask;
    public RikunabiNextBridge retryTask;
    /**
     * Built on first use in onPageLoading, not at construction.
     */
    public final Lazy contractPattern;

    public CrossResumeMigrateWebViewPresenter(CrossResumeMigrateCallback delegate) {
        this.delegate = delegate;
        contractPattern = LazyKt.lazy(PatternSupplier.CONTRACT_PATTERN_SUPPLIER);
        loadState = MigrateLoadState.BEFORE_LOAD;
        pageState = new BackPressEvent();
    }

    /**
     * Does nothing before loading or before any result. The two failure states show extra and hide
     * data and parent; the two success states show data, hide extra and parent and pass the
     * event's URL to openUrl. For example, a first onPageLoaded with u makes OpenUrlEvent(u), so
     * data appears and the delegate gets openUrl(u); a second success at v makes OpenLinkEvent(v)
     * with the same views and openUrl(v).
     */
    public void updateView() {
        PageState pageState = this.pageState;
        MigrateLoadState loadState = this.loadState;
        if (loadState == MigrateLoadState.BEFORE_LOAD) {
            return;
        }
        if (pageState instanceof BackPressEvent) {
            return;
        }
        if (!(pageState instanceof OpenUrlEvent)) {
            if (pageState instanceof StopLoadingEvent) {
                SessionHolder holder = this.holder;
                if (holder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                // holder fields are cast, so data and extra must be OverScrollableWebView
                // instances whenever they are set.
                View dataView = (OverScrollableWebView) holder.data;
                if (dataView != null) {
                    dataView.setVisibility(View.GONE);
                }
                View extraView = (OverScrollableWebView) holder.extra;
                if (extraView != null) {
                    extraView.setVisibility(View.VISIBLE);
                }
                View parentView = (View) holder.parent;
                if (parentView != null) {
                    parentView.setVisibility(View.GONE);
                }
            } else if (pageState instanceof RefreshEvent) {
                SessionHolder holder = this.holder;
                if (holder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                View dataView = (OverScrollableWebView) holder.data;
                if (dataView != null) {
                    dataView.setVisibility(View.GONE);
                }
                View extraView = (OverScrollableWebView) holder.extra;
                if (extraView != null) {
                    extraView.setVisibility(View.VISIBLE);
                }
                View parentView = (View) holder.parent;
                if (parentView != null) {
                    parentView.setVisibility(View.GONE);
                }
            } else if (pageState instanceof OpenLinkEvent) {
                SessionHolder holder = this.holder;
                if (holder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                View dataView = (OverScrollableWebView) holder.data;
                if (dataView != null) {
                    dataView.setVisibility(View.VISIBLE);
                }
                View extraView = (OverScrollableWebView) holder.extra;
                if (extraView != null) {
                    extraView.setVisibility(View.GONE);
                }
                View parentView = (View) holder.parent;
                if (parentView != null) {
                    parentView.setVisibility(View.GONE);
                }
                openUrl(((OpenLinkEvent) pageState).url);
            }
        } else {
            SessionHolder holder = this.holder;
            if (holder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            View dataView = (OverScrollableWebView) holder.data;
            if (dataView != null) {
                dataView.setVisibility(View.VISIBLE);
            }
            View extraView = (OverScrollableWebView) holder.extra;
            if (extraView != null) {
                extraView.setVisibility(View.GONE);
            }
            View parentView = (View) holder.parent;
            if (parentView != null) {
                parentView.setVisibility(View.GONE);
            }
            openUrl(((OpenUrlEvent) pageState).url);
        }
    }

    @Override
    public void onPageLoaded(String url) {
        // Whether this is the first result decides the event type; the resulting view change is
        // the same either way.
        pageState = pageState instanceof BackPressEvent ? new OpenUrlEvent(url) : new OpenLinkEvent(url);
        updateView();
    }

    @Override
    public void onLoadFailed() {
        // As with success, StopLoadingEvent marks the first failure and RefreshEvent any later
        // one.
        pageState = pageState instanceof BackPressEvent ? new StopLoadingEvent() : new RefreshEvent();
        updateView();
    }

    /**
     * Hides extra and shows parent while loading; data keeps its visibility until updateView runs.
     * holder must be set or this throws.
     */
    @Override
    public void onPageLoading(final String url) {
        SessionHolder holder = this.holder;
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        View extraView = (OverScrollableWebView) holder.extra;
        if (extraView != null) {
            extraView.setVisibility(View.GONE);
        }
        View parentView = (View) holder.parent;
        if (parentView != null) {
            parentView.setVisibility(View.VISIBLE);
        }
        String requestUrl = url;
        if (url != null) {
            RegexPattern contractPattern = (RegexPattern) this.contractPattern.getValue();
            // A URL not matching the contract pattern becomes null, and a null URL skips the
            // pattern; either way content is left as it is, since this method never hides it.
            if (!contractPattern.matches(requestUrl)) requestUrl = null;
            if (requestUrl != null) {
                SessionHolder holder2 = this.holder;
                if (holder2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                View contentView = (View) holder2.content;
                if (contentView != null) {
                    // The click listener is bound to this presenter and set before content is made
                    // visible.
                    contentView.setOnClickListener(new ClickDispatcher(this, 7));
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void openUrl(String url) {
        delegate.openUrl(url);
    }

    @Override
    public void onUrlRequested(String url) {
        delegate.onUrlRequested(url);
    }

    /**
     * url must be non-null; it goes to the delegate as onUrlRequested.
     */
    @Override
    public void onUrlIntercepted(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        onUrlRequested(url);
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        DefaultLifecycleObserver.super.onCreate(owner);
        Context context = delegate.getContext();
        // Without a context nothing is registered or refreshed.
        if (context == null) return;
        ResumeInfo userInfo = SessionCache.userInfo;
        app.webview2.CrossResumeMigrateCallback listener = new app.webview2.CrossResumeMigrateCallback(this);
        // The listener wraps this presenter and is stored under a fixed key, then the cache is
        // refreshed, so the listener is in place before the refresh starts.
        SessionCache.listeners.put("crossResumeMigrate@ListenerKey", listener);
        SessionCache.refresh(context);
    }

    /**
     * Flags the load task disposed and drops it, removes the retry task's resume callback from its
     * root view and detaches that view, then drops data without destroying it and gives extra the
     * full WebView teardown, destroy last.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        CrossResumeWebViewClient loadTask = this.loadTask;
        if (loadTask != null) {
            loadTask.disposed = true;
        }
        this.loadTask = null;
        RikunabiNextBridge retryTask = this.retryTask;
        if (retryTask != null) {
            View rootView = retryTask.rootView;
            if (rootView != null) {
                rootView.removeCallbacks(new ActionRunnable(3, retryTask.resumeCallback));
            }
            retryTask.rootView = null;
        }
        this.retryTask = null;
        SessionHolder holder = this.holder;
        if (holder == null) {
            return;
        }
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        holder.data = null;
        OverScrollableWebView extraView = (OverScrollableWebView) holder.extra;
        if (extraView != null) {
            extraView.removeAllViews();
            extraView.stopLoading();
            extraView.setWebChromeClient(null);
            extraView.destroy();
        }
        holder.extra = null;
    }

    /**
     * Only the extra web view is paused and resumed with the owner; data is not.
     */
    @Override
    public void onPause(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        SessionHolder holder = this.holder;
        if (holder == null) {
            return;
        }
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        WebView extraView = (OverScrollableWebView) holder.extra;
        if (extraView != null) {
            extraView.onPause();
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        SessionHolder holder = this.holder;
        if (holder == null) {
            return;
        }
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        WebView extraView = (OverScrollableWebView) holder.extra;
        if (extraView != null) {
            extraView.onResume();
        }
    }

    /**
     * The context comes from the delegate and can be null, as onCreate checks.
     */
    @Override
    public Context getContext() {
        return delegate.getContext();
    }
}
