/*
 * Shows a web page in a fragment built on BaseWebViewFragment, and pairs the main web view with a
 * second one holding a bundled no-connection page. createWebViewClient builds a presenter that
 * holds the main web view and an error-aware client, and the later hooks read the client's loading
 * and failure state through that presenter. Visibility changes report the current page to
 * analytics, except the first one after the view is built. Teardown runs through releaseWebView or
 * closeQuarovex, and each disposes the client before dropping it.
 */
package quarovex.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.core.state.a_2;

import app.callbacks.CallbackDispatcher;
import app.callbacks.SwitchCallback;
import app.eldera.ClickDispatcher;
import app.common.WebUrls;
import app.fragment.BaseWebViewFragment;
import app.tracking2.KarteUtil;
import app.tracking2.ScreenType;
import app.tracking2.TrackingEvents;
import app.util.MultiActionLambda;
import app.webview2.ErrorAwareWebViewClient;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.QuarovexWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class QuarovexWebViewFragment extends BaseWebViewFragment {

    /**
     * This is the mode passed to the client in createWebViewClient, which is the mode handled by
     * the first case in onHidden.
     */
    public static final int INITIAL_MODE = 0;

    /**
     * Secondary web view for the offline page. It is null before onCreateView and after
     * releaseWebView, so every use checks it.
     */
    public OverScrollableWebView webView2;
    public View errorLayout;
    public QuarovexWebViewPresenter presenter;
    // Set in onCreateView so the first visibility change after it is not tracked.
    public boolean justCreated = false;


    @Override
    public int getLayoutId() {
        return R.layout.quarovex_webview_fragment;
    }

    
    @Override
    public int getWebViewId() {
        return R.id.quarovex_webview;
    }


    
    @Override
    public String getInitialUrl(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Missing arguments and a missing "url" key both fall back to the top-page constant.
        String url = (arguments != null) ? arguments.getString("url", null) : null;
        return url != null ? url : ApiConstants.QUAROVEX_TOP_PAGE;
    }

    
    @Override
    public void onHidden() {
        // A load that is still running and has not failed is left alone. Otherwise a visible error
        // layout triggers a reload.
        ErrorAwareWebViewClient client = presenter.loadTask;
        if (client != null && client.loading && !client.getFailed()) {
            return;
        }

        if (client != null) {
            View errorView = client.getErrorLayout();
            boolean errorShown;
            // In mode 0, the mode this fragment creates its client with, a null error view counts
            // as not shown. Other modes read the view's visibility directly.
            switch (client.getMode()) {
                case 0:
                    errorShown = errorView != null && errorView.getVisibility() == View.VISIBLE;
                    break;
                default:
                    errorShown = errorView.getVisibility() == View.VISIBLE;
                    break;
            }
            if (errorShown) {
                // This reloads the inherited web view, the same object stored in the presenter.
                webView.reload();
            }
        }
    }


    
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The error web view is resumed on every call, whether visible is true or false.
        if (webView2 != null) {
            webView2.onResume();
        }
        // Example: after onCreateView, the first call only clears justCreated. A later call on a
        // loaded page whose path is /tenshokuknowhow/ sends the screen event. An empty or null URL
        // sends nothing.
        if (!justCreated) {
            WebView presenterWebView = presenter.webView;
            String url = presenterWebView != null ? presenterWebView.getUrl() : null;
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                openQuarovexUri(uri);
            }
        }
        justCreated = false;
    }


    
    @Override
    public WebViewClient createWebViewClient() {
        // The error layout is found through the web view's parent, so it must sit beside the web
        // view in the layout. If the parent is not a View, errorLayout keeps its earlier value.
        ViewParent parent = webView.getParent();
        if (parent instanceof View) {
            errorLayout = ((View) parent).findViewById(R.id.quarovex_error_layout);
        }

        Context context = getContext();
        // The presenter is replaced only when a context is available. The returned client comes
        // from whichever presenter is current.
        if (context != null) {
            QuarovexWebViewPresenter newPresenter = new QuarovexWebViewPresenter();
            newPresenter.webView = webView;
            ErrorAwareWebViewClient client = new ErrorAwareWebViewClient(context, errorLayout, 0);
            newPresenter.loadTask = client;
            presenter = newPresenter;
            // Both callbacks are attached before the presenter starts observing.
            client.setOnLoaded((Function1) new CallbackDispatcher(this, 18));
            client.setShouldOverrideCallback((Function2) new MultiActionLambda(this, 4));
            // The presenter observes the view's lifecycle rather than the fragment's, so it
            // follows each view instance.
            getViewLifecycleOwner().getLifecycle().addObserver(this.presenter);
        }
        return presenter.loadTask;
    }


    
    @Override
    public void releaseWebView(OverScrollableWebView webView) {
        // The client is marked disposed and both presenter references are cleared before any web
        // view is destroyed.
        ErrorAwareWebViewClient client = presenter.loadTask;
        if (client != null) {
            client.setDisposed(true);
        }
        presenter.loadTask = null;
        presenter.webView = null;

        View view = getView();
        if (view != null) {
            // Views are detached only when the root is a ViewGroup, and the destruction below runs
            // either way.
            ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view : null;
            if (parent != null) {
                // Inside this method, webView is the parameter, which shadows the inherited field.
                parent.removeView(webView);
                parent.removeView(this.webView2);
            }
        }
        webView.removeAllViews();
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.destroy();

        // Each step on the error web view is guarded. The field is nulled last, so onPause and
        // onVisibilityChanged skip it afterwards.
        if (this.webView2 != null) {
            this.webView2.removeAllViews();
        }
        if (this.webView2 != null) {
            this.webView2.stopLoading();
        }
        if (this.webView2 != null) {
            this.webView2.setWebChromeClient(null);
        }
        if (this.webView2 != null) {
            this.webView2.destroy();
        }
        this.webView2 = null;
    }


    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        justCreated = false;
        BaseFragmentActivity activity = getBaseActivity();
        if (activity != null) {
            // Routes the activity's key events here until closeQuarovex clears the delegate.
            activity.keyEventDelegate = new a_2(this, 29);
        }
    }



    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        justCreated = true;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View findViewById = view.findViewById(R.id.quarovex_webview_header_close);
        findViewById.setOnClickListener(new ClickDispatcher(this, 2));
        // The error web view is optional, since each later use checks it for null. It loads the
        // bundled no-connection page straight away.
        this.webView2 = (OverScrollableWebView) view.findViewById(R.id.quarovex_error_webview);
        WebUrls.configureWebView(this.webView2, false);
        OverScrollableWebView webView2 = this.webView2;
        if (webView2 != null) {
            webView2.loadUrl("file:///android_asset/html/no_connection.html");
        }
        return view;
    }


    
    @Override
    public void onPause() {
        // The error web view is paused before the base class pauses, matching the resume in
        // onVisibilityChanged.
        if (this.webView2 != null) {
            this.webView2.onPause();
        }
        super.onPause();
    }


    
    @Override
    public void setupWebView(OverScrollableWebView webView) {
        super.setupWebView(webView);
        // Turns off multiple-window support on the main web view, so pages cannot open new windows
        // through it.
        webView.getSettings().setSupportMultipleWindows(false);
    }



    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One listener instance serves the header scroll view, the main web view and the error web
        // view when present. This runs after onCreateView, so webView2 is already set.
        SwitchCallback switchCallback = new SwitchCallback(this, 3);
        OverScrollableScrollView scrollView = view.findViewById(R.id.quarovex_webview_header);
        scrollView.setOnOverScrolledListener(switchCallback);
        this.webView.setOnOverScrolledListener(switchCallback);
        OverScrollableWebView errorWebView = this.webView2;
        if (errorWebView != null) {
            errorWebView.setOnOverScrolledListener(switchCallback);
        }
    }


    
    public void closeQuarovex() {
        // Disposes and drops the client, clears the activity's key delegate, then asks the
        // activity to pop this fragment. The web views themselves are left for releaseWebView.
        ErrorAwareWebViewClient client = presenter.loadTask;
        if (client != null) {
            client.setDisposed(true);
        }
        presenter.loadTask = null;
        BaseFragmentActivity activity = getBaseActivity();
        if (activity != null) {
            activity.keyEventDelegate = null;
        }
        BaseFragmentActivity activity2 = getBaseActivity();
        if (activity2 != null) {
            activity2.popFragmentIfAllowed();
        }
    }


    
    /**
     * The top path "/tenshokuknowhow/" gets its own event. Any other path, which may be null, is
     * sent as a content view under "url_quarovex". Nothing is sent without a context.
     */
    public void openQuarovexUri(Uri uri) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String path = uri.getPath();
        if (TextUtils.equals(path, "/tenshokuknowhow/")) {
            TrackingEvents.sendEvent(context, TrackingEvents.quarovexScreen);
        } else {
            Bundle args = new Bundle();
            args.putString("url_quarovex", path);
            TrackingEvents.sendEventWithBundle(context, TrackingEvents.quarovexContentScreen, args);
        }
        // This is sent after either analytics event, with the OTHER screen type.
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
    }
}
