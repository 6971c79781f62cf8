/*
 * Drives one WebView for a screen. setupWebView logs the WebView's Chrome version and wraps the
 * view in a WebViewHolder, together with a RoWebViewClientDelegate that points back at this
 * presenter; loadPage then opens a page, going through an authenticated entry URL when the
 * signed-in member's session is valid. bindLifecycle must run first so the main-thread Handler
 * exists and lifecycle callbacks arrive. onResume and onPause forward to the WebView and set flags
 * on its RouteWebViewClient, onPause also cancels posted tasks, and onDestroy breaks the links
 * between presenter, client and view before destroying the WebView. Until setupWebView sets
 * holder, each method leaves the view alone.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.ro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.analytics3.AppLogger;
import app.base.PushNotificationUtils;
import app.config.patterns.NavigationListener;
import app.config.patterns.RoPageHost;
import app.config.patterns.RouteWebViewClient;
import app.config.patterns.WebViewSettings;
import app.dynamite.LoaderUtils;
import app.page.source.RoWebViewClientDelegate;
import app.request.RegexMatchGroups;
import app.request.RegexMatchResult;
import app.request.RegexPattern;
import app.tracking2.TrackingConstants;

import java.util.HashMap;
import java.util.Objects;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;

import calvizo.pusna.rs.PusnaRsManager;

import webholder.WebViewHolder;

public final class RoWebViewPresenter implements DefaultLifecycleObserver, RoPageHost {
    /**
     * Created in setupWebView; onDestroy clears its target so it no longer reaches this presenter.
     */
    public RoWebViewClientDelegate bridge;
    public WebViewHolder holder;
    /**
     * Created in bindLifecycle; onPause dereferences it whenever a pending task is set, so
     * bindLifecycle has to run before any task is stored.
     */
    public Handler mainThreadHandler;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed;
    /**
     * Each of the three pending tasks is removed from the handler queue and nulled in onPause.
     */
    public Runnable pendingReloadTask;
    public Runnable pendingHideTask;
    public Runnable pendingShowTask;

    public final void bindLifecycle(LifecycleOwner lifecycleOwner) {
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public final void setupWebView(WebView webView, NavigationListener listener,
                                    WebViewSettings settings, DownloadListener downloadListener) {
        String userAgent = webView.getSettings().getUserAgentString();
        // Needs four dot-separated number groups after "Chrome/"; a user agent with only
        // "Chrome/1.2.3" does not match, so match is null.
        RegexMatchResult match = new RegexPattern("Chrome/(\\d+\\.\\d+\\.\\d+\\.\\d+)").find(userAgent, 0);
        String chromeVersion = null;
        if (match != null) {
            // The group values of a match are created lazily
            if (match.groupValues == null) {
                match.groupValues = new RegexMatchGroups(match);
            }
            RegexMatchGroups groups = match.groupValues;
            chromeVersion = groups.get(1);
        }
        // Recorded in both cases, so a missing version is logged as null.
        AppLogger.record(TrackingConstants.WEBVIEW_VERSION, chromeVersion);
        // The delegate gets this presenter as its host before the holder is built around it.
        this.bridge = new RoWebViewClientDelegate(this, listener);
        this.holder = new WebViewHolder(webView, this.bridge, settings, downloadListener);
    }

    public final void loadPage(Context context, String url) {
        if (this.holder == null) return;
        WebViewHolder webViewHolder = this.holder;
        MemberDto member = PushNotificationUtils.getLoggedInMember(context);
        WebView webView = webViewHolder.webView;
        // With a valid session, the requested url is parked on the RouteWebViewClient as
        // pendingUrl and the WebView loads the fixed entry URL with credentials in request
        // headers; otherwise url is loaded directly with no headers.
        if (LoaderUtils.isSessionValid(member)) {
            RouteWebViewClient routeClient = null;
            WebViewClient webViewClient = webView.getWebViewClient();
            if (webViewClient instanceof RouteWebViewClient) {
                routeClient = (RouteWebViewClient) webViewClient;
            }
            // If the client is of another type, the requested url is not stored anywhere in this
            // branch.
            if (routeClient != null) {
                routeClient.pendingUrl = url;
            }
            String webViewUrl = ApiConstants.WEBVIEW_URL;
            HashMap<String, String> headers = new HashMap<>();
            // A null member or token throws NullPointerException here, before anything is loaded.
            Objects.requireNonNull(member);
            String token = member.token;
            Objects.requireNonNull(token);
            headers.put("access_token", token);
            headers.put("device_id", PusnaRsManager.Companion.getInstance(context).getDeviceId());
            webView.loadUrl(webViewUrl, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    public final boolean canGoBack() {
        if (this.holder == null) {
            return false;
        }
        WebViewHolder webViewHolder = this.holder;
        return webViewHolder.webView.canGoBack();
    }

    public final void goBack() {
        if (this.holder == null) {
            return;
        }
        // canGoBack repeats the holder check and asks the WebView's own history.
        boolean canGoBack = canGoBack();
        if (canGoBack) {
            WebViewHolder webViewHolder = this.holder;
            webViewHolder.webView.goBack();
        }
    }

    public final void reloadHidden() {
        if (this.holder == null) {
            return;
        }
        WebViewHolder holder = this.holder;
        // The view is set to GONE before the reload starts, so the old page is not shown while it
        // reloads.
        holder.webView.setVisibility(View.GONE);
        WebViewHolder holder2 = this.holder;
        holder2.webView.reload();
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        this.resumed = true;
        WebViewHolder webViewHolder = this.holder;
        if (webViewHolder == null) return;
        WebView webView = webViewHolder.webView;
        webView.onResume();
        WebViewClient webViewClient = webView.getWebViewClient();
        RouteWebViewClient routeWebViewClient = null;
        if (webViewClient instanceof RouteWebViewClient) {
            routeWebViewClient = (RouteWebViewClient) webViewClient;
        }
        // When redirectFlag is set, the page is reloaded hidden and the flag cleared, so later
        // resumes do not reload again.
        boolean needsReload = routeWebViewClient != null && routeWebViewClient.redirectFlag;
        if (needsReload) {
            reloadHidden();
            if (routeWebViewClient != null) {
                routeWebViewClient.redirectFlag = false;
            }
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        this.resumed = false;
        // Cancelling each task and nulling its field means none of them runs after the pause.
        Runnable reloadTask = this.pendingReloadTask;
        if (reloadTask != null) {
            Handler handler = this.mainThreadHandler;
            handler.removeCallbacks(reloadTask);
        }
        this.pendingReloadTask = null;
        Runnable hideTask = this.pendingHideTask;
        if (hideTask != null) {
            Handler handler2 = this.mainThreadHandler;
            handler2.removeCallbacks(hideTask);
        }
        this.pendingHideTask = null;
        Runnable showTask = this.pendingShowTask;
        if (showTask != null) {
            Handler handler3 = this.mainThreadHandler;
            handler3.removeCallbacks(showTask);
        }
        this.pendingShowTask = null;
        WebViewHolder webViewHolder = this.holder;
        // The posted tasks above are cancelled even when no WebView was set up.
        if (webViewHolder == null) return;
        WebView webView = webViewHolder.webView;
        webView.onPause();
        WebViewClient webViewClient = webView.getWebViewClient();
        RouteWebViewClient routeWebViewClient = null;
        if (webViewClient instanceof RouteWebViewClient) {
            routeWebViewClient = (RouteWebViewClient) webViewClient;
        }
        if (routeWebViewClient != null) {
            // Reset to false on every pause.
            routeWebViewClient.requestHandled = false;
        }
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Removed before the holder check, so the observer is detached even when no WebView
        // exists.
        owner.getLifecycle().removeObserver(this);
        if (this.holder == null) return;
        RoWebViewClientDelegate roWebViewClientDelegate = this.bridge;
        if (roWebViewClientDelegate != null) {
            // Clearing target drops the delegate's reference to this presenter.
            roWebViewClientDelegate.target = null;
        }
        WebViewHolder webViewHolder = this.holder;
        WebView webView = webViewHolder.webView;
        // Child views are removed and loading stopped before destroy, which comes last because the
        // WebView must not be used after it.
        webView.removeAllViews();
        webView.stopLoading();
        WebViewClient webViewClient = webView.getWebViewClient();
        RouteWebViewClient routeWebViewClient = null;
        if (webViewClient instanceof RouteWebViewClient) {
            routeWebViewClient = (RouteWebViewClient) webViewClient;
        }
        if (routeWebViewClient != null) {
            // The listener and chrome client are detached so the WebView no longer holds them.
            routeWebViewClient.listener = null;
        }
        webView.setWebChromeClient(null);
        webView.destroy();
    }
}
