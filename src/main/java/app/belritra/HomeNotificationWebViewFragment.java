/*
 * Shows a notification page in a web view under a close header, with a second web view preloaded
 * with a bundled no-connection page. Overrides supply the layout, web view id, start URL and
 * client to BaseWebViewFragment. The client comes from a presenter that holds the web view and an
 * ExplainPageWebClient bound to the error layout and page-view log id; the presenter is registered
 * on the view lifecycle. Visibility changes drive page-view logging and resume the error view, and
 * onHidden may reload. closeFromHeader and releaseWebView flag the client as disposed and drop the
 * presenter's references.
 */
package app.belritra;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.core.state.a_2;

import app.callbacks.CallbackDispatcher;
import app.callbacks.SwitchCallback;
import app.common.WebUrls;
import app.eventstore.KarteUtilsKt;
import app.fragment.BaseWebViewFragment;
import app.tracking2.KarteUtil;
import app.tracking2.ScreenType;
import app.tracking2.TrackingEvents;
import app.util.MultiActionLambda;
import app.webview2.ExplainPageWebClient;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.home.alert.HomeNotificationWebViewFragment.Companion.Arguments;
import jp.co.solnevan.rikunabinext.presentation.presenter.HomeNotificationWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

/**
 * ホーム通知のWebViewを表示するFragment
 */

public final class HomeNotificationWebViewFragment extends BaseWebViewFragment implements View.OnClickListener {

    /**
     * Built in createWebViewClient; onHidden, closeFromHeader, onVisibilityChanged and
     * releaseWebView read its client and web view.
     */
    public HomeNotificationWebViewPresenter homeNotificationWebViewPresenter;
    public View errorLayout;
    /**
     * Set in onCreateView and cleared by each onVisibilityChanged, so only the first visibility
     * change after a view is created sends no page-view log.
     */
    public boolean skipNextResume;

    public static final int NO_ERROR = 0;

    /**
     * Holds the offline page; it shares the over-scroll listener and gets its own pause, resume
     * and destroy calls.
     */
    public OverScrollableWebView errorWebView;

    @Override
    public int getLayoutId() {
        return R.layout.home_notification_webview_fragment;
    }

    @Override
    public int getWebViewId() {
        return R.id.home_notification_webview;
    }

    @Override
    public String getInitialUrl(final Bundle arguments) {
        // Missing arguments fall back to a fresh default Arguments, whose URL is then used.
        return KarteUtilsKt.getArgumentsOrDefault(arguments, new Arguments()).getUrl();
    }

    @Override
    public WebViewClient createWebViewClient() {
        // The error layout is looked up through the web view's parent, so it has to sit under that
        // parent; if the parent is not a View, the field keeps its old value.
        ViewParent viewParent = webView.getParent();
        if (viewParent instanceof View) {
            errorLayout = ((View) viewParent).findViewById(R.id.home_notification_error_layout);
        }
        Context context = getContext();
        // ExplainPageWebClient needs a context, so without one no presenter is built here.
        if (context != null) {
            OverScrollableWebView webView = this.webView;
            String pvLogId = KarteUtilsKt.getArgumentsOrDefault(getArguments(), new Arguments()).getPvLogId();
            HomeNotificationWebViewPresenter presenter = new HomeNotificationWebViewPresenter();
            presenter.webView = webView;
            ExplainPageWebClient loadTask = new ExplainPageWebClient(context, errorLayout, pvLogId);
            presenter.loadTask = loadTask;
            this.homeNotificationWebViewPresenter = presenter;
            loadTask.onLoaded = new CallbackDispatcher(this, 15);
            loadTask.urlHandler = new MultiActionLambda(this, 2);
            // Tied to the view lifecycle rather than the fragment's, so the presenter follows the
            // view's creation and destruction.
            getViewLifecycleOwner().getLifecycle().addObserver(homeNotificationWebViewPresenter);
        }
        return homeNotificationWebViewPresenter.loadTask;
    }

    @Override
    public void setupWebView(OverScrollableWebView webView) {
        super.setupWebView(webView);
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            // With multiple windows off, links that target a new window load in this web view
            // instead of asking for a new one.
            settings.setSupportMultipleWindows(false);
        }
    }

    /**
     * Flags the client disposed and drops the presenter's references. It then detaches both web
     * views from the root before the base release, and finally tears the error view down, clearing
     * its children and stopping its load before destroy.
     */
    @Override
    public void releaseWebView(@NonNull OverScrollableWebView webView) {
        ExplainPageWebClient loadTask = homeNotificationWebViewPresenter.loadTask;
        if (loadTask != null) {
            loadTask.disposed = true;
        }
        homeNotificationWebViewPresenter.loadTask = null;
        homeNotificationWebViewPresenter.webView = null;

        View root = getView();
        if (root != null) {
            // Only a ViewGroup root can remove children; any other root skips detaching.
            ViewGroup parent = root instanceof ViewGroup ? (ViewGroup) root : null;
            if (parent != null) {
                parent.removeView(webView);
                parent.removeView(errorWebView);
            }
        }
        super.releaseWebView(webView);
        errorWebView.removeAllViews();
        errorWebView.stopLoading();
        errorWebView.setWebChromeClient(null);
        errorWebView.destroy();
    }

    @Override
    public void onClick(View v) {
        // In onCreateView, only the header close button gets this fragment as its click listener.
        if (v.getId() == R.id.home_notification_webview_header_close) {
            closeFromHeader();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Resumed on every visibility change, matching the pause in onPause.
        errorWebView.onResume();
        if (!skipNextResume) {
            Arguments arguments = KarteUtilsKt.getArgumentsOrDefault(getArguments(), new Arguments());
            WebView presenterWebView = homeNotificationWebViewPresenter.webView;
            String currentUrl = presenterWebView != null ? presenterWebView.getUrl() : null;
            // Example: after following a link and becoming visible again, the current URL differs
            // from the argument URL, so a page view is sent; on the start page nothing is sent.
            // Two nulls count as equal.
            if (!TextUtils.equals(arguments.getUrl(), currentUrl)) {
                sendPageViewLog();
            }
        }
        skipNextResume = false;
    }

    @Override
    public void onHidden() {
        // 非表示からの復帰時にロード済みの場合は、WebViewのリロードは不要
        ExplainPageWebClient loadTask = homeNotificationWebViewPresenter.loadTask;
        // A load still running without error is left alone. Otherwise a reload happens only if the
        // fallback view is on screen. A missing task never reloads.
        if (loadTask == null || !loadTask.loading || loadTask.hasError) {
            if (loadTask != null && loadTask.fallbackView.getVisibility() == View.VISIBLE) {
                webView.reload();
            }
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseFragmentActivity baseFragmentActivity = getBaseActivity();
        if (baseFragmentActivity != null) {
            // Key events go to an object bound to this fragment until closeFromHeader clears it.
            baseFragmentActivity.keyEventDelegate = new a_2(this, 22);
        }
    }

    @NonNull
    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        // 初回リジュームはスキップする
        skipNextResume = true;
        // The view tree comes from the superclass, and the header button and error web view are
        // then looked up in it.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        v.findViewById(R.id.home_notification_webview_header_close).setOnClickListener(this);
        errorWebView = v.findViewById(R.id.home_notification_error_webview);
        WebUrls.configureWebView(errorWebView, false);
        // Loaded once per view creation from the app assets, so it needs no network.
        errorWebView.loadUrl("file:///android_asset/html/no_connection.html");
        return v;
    }

    @Override
    public void onPause() {
        errorWebView.onPause();
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One listener instance is shared by the header scroll view and both web views.
        SwitchCallback scrollListener = new SwitchCallback(this, 1);
        ((OverScrollableScrollView) view.findViewById(R.id.home_notification_webview_header)).setOnOverScrolledListener(scrollListener);
        webView.setOnOverScrolledListener(scrollListener);
        errorWebView.setOnOverScrolledListener(scrollListener);
    }

    /**
     * Flags the client disposed before anything else, then clears the key delegate so key events
     * stop reaching this fragment, and finally asks the activity to pop it.
     */
    public void closeFromHeader() {
        ExplainPageWebClient loadTask = homeNotificationWebViewPresenter.loadTask;
        if (loadTask != null) {
            loadTask.disposed = true;
        }
        homeNotificationWebViewPresenter.loadTask = null;
        BaseFragmentActivity baseFragmentActivity = getBaseActivity();
        if (baseFragmentActivity != null) {
            baseFragmentActivity.keyEventDelegate = null;
        }
        baseFragmentActivity = getBaseActivity();
        if (baseFragmentActivity != null) {
            baseFragmentActivity.popFragmentIfAllowed();
        }
    }

    public void sendPageViewLog() {
        Bundle args = new Bundle();
        String pvLogId = KarteUtilsKt.getArgumentsOrDefault(getArguments(), new Arguments()).getPvLogId();
        args.putString("bundle_key_pv_log_id", pvLogId);
        // The page-view event carries the argument's log id under bundle_key_pv_log_id; a separate
        // object view is then sent with screen type OTHER and no object.
        TrackingEvents.sendEventWithBundle(getContext(), TrackingEvents.sp000Default, args);
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
    }

}
