/*
 * Runs the onboarding screen on top of BaseWebViewFragment. It loads ApiConstants.onBoardingUrl
 * with an optional query argument and does not require login. onCreateView creates the
 * OnBoardingWebViewPresenter before delegating to the base class, because the base onCreateView
 * calls createWebViewClient, which needs that presenter. onViewCreated adds the suppression-dialog
 * presenter, hides the views held by CrossResumeWebViews, preloads an offline page, installs a
 * JavaScript bridge, and registers the presenter on the view lifecycle. completeLogFlag survives
 * recreation through the saved state.
 */
package app.fragment;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.account.AccountHelper;
import app.callbacks.CallbackDispatcher;
import app.callbacks.SwitchCallback;
import app.dispatch2.DispatchLambda;
import kotlin.jvm.internal.Intrinsics;
import app.util.CollectionUtils;
import app.webbridge.WebBridge;
import app.webview2.CrossResumeWebViews;
import app.webview2.OnBoardingWebViewClient;
import app.webview2.PresenterHolder;
import app.webview2.SuppressionMode;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.OnBoardingWebViewPresenter;

/**
 * オンボーディング用のWebViewを扱います。
 */
public final class OnBoardingWebViewFragment extends BaseWebViewFragment {

    public static final int defaultCode = 0;

    public DallavioSuppressionDialogPresenter dallavioPresenter;
    public OnBoardingWebViewPresenter presenter;
    /**
     * Set by UrlNavigationCallback after a completion page has loaded. It is saved in
     * onSaveInstanceState and restored in onCreate, so completion events are not sent again after
     * recreation.
     */
    public boolean completeLogFlag;

    @Override
    public boolean isLoginRequired() {
        // Overrides the base default of true.
        return false;
    }

    @Override
    public int getWebViewId() {
        return R.id.on_boarding_webview;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_on_boarind_webview;
    }

    @Override
    public WebViewClient createWebViewClient() {
        // Non-null only after onCreateView has assigned it. The base onCreateView reaches this
        // method through setupWebView, after that assignment.
        OnBoardingWebViewPresenter presenter = this.presenter;
        if (presenter != null) {
            PresenterHolder webHolder = new PresenterHolder(presenter);
            OnBoardingWebViewClient webClient = new OnBoardingWebViewClient();
            webClient.presenterHolder = webHolder;

            return webClient;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
            throw null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Runs after the base handling, so the WebView is already resumed. The activity's
        // keyEventDelegate is then replaced on every call, whether the fragment became visible or
        // hidden.
        super.onVisibilityChanged(visible);
        BaseFragmentActivity activity = this.getBaseActivity();
        if (activity != null) {
            androidx.constraintlayout.core.state.a_2 dispatcher = new androidx.constraintlayout.core.state.a_2(this, 20);
            activity.keyEventDelegate = dispatcher;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A fresh start has no bundle, so the flag starts as false.
        this.completeLogFlag = bundle != null ? bundle.getBoolean("completeLogFlag@OnBoardingWebViewFragment") : false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // This must come before super.onCreateView, which calls createWebViewClient and would
        // otherwise throw the uninitialized-property exception.
        OnBoardingWebViewPresenter presenter = new OnBoardingWebViewPresenter(
                new UrlNavigationCallback(this));
        this.presenter = presenter;

        View view = super.onCreateView(inflater, container, savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(view, "onCreateView(...)");
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        outState.putBoolean("completeLogFlag@OnBoardingWebViewFragment", this.completeLogFlag);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // dallavioPresenter exists only from here on. URL callbacks arriving earlier find it null
        // and skip disabling.
        DallavioSuppressionDialogPresenter dallavioPresenter = this.dallavioPresenter = new DallavioSuppressionDialogPresenter(
                SuppressionMode.ENABLE_ON_BOARDING,
                new SwitchCallback(this, 3));
        CommonFragmentActivity activity = this.getBaseActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "getMyActivity(...)");
        // The activity comes from getBaseActivity(); the null check above throws before attachTo
        // runs if that activity is missing.
        dallavioPresenter.attachTo(activity);

        this.getBaseActivity();
        DispatchLambda dispatchLambda = new DispatchLambda(this, 7);
        // The AccountHelper instance is created with the view and the DispatchLambda with code 7,
        // and it is not kept in a field.
        new AccountHelper(view, dispatchLambda);

        OnBoardingWebViewPresenter presenter = this.presenter;
        if (presenter != null) {
            // Both the WebView and the error WebView wrapped from the fragment view start hidden.
            // The error view preloads the no_connection page from the app's bundled assets.
            CrossResumeWebViews webViews = new CrossResumeWebViews(view, 1);
            View wvBody = webViews.getWebView();
            if (wvBody != null) {
                wvBody.setVisibility(View.GONE);
            }
            wvBody = webViews.getErrorWebView();
            if (wvBody != null) {
                wvBody.setVisibility(View.GONE);
            }
            WebView errorWebView = webViews.getErrorWebView();
            if (errorWebView != null) {
                errorWebView.loadUrl("file:///android_asset/html/no_connection.html");
            }
            // The holder is handed to the presenter before the JavaScript bridge is installed on
            // the WebView.
            presenter.holder = webViews;

            CallbackDispatcher dispatcher = new CallbackDispatcher(presenter, 25);
            WebBridge webBridge = new WebBridge(dispatcher);
            WebView wvBody2 = webViews.getWebView();
            if (wvBody2 != null) {
                // Page JavaScript reaches the presenter under the name z0843, going through
                // WebBridge and a CallbackDispatcher built with code 25.
                wvBody2.addJavascriptInterface(webBridge, "z0843");
            }

            OnBoardingWebViewPresenter presenter2 = this.presenter;
            if (presenter2 != null) {
                // The presenter observes the view lifecycle rather than the fragment's, so its
                // observation follows this view instance.
                this.getViewLifecycleOwner().getLifecycle().addObserver(presenter2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
            throw null;
        }
    }

    @Override
    public String getInitialUrl(Bundle bundle) {
        String baseUrl = ApiConstants.onBoardingUrl;
        BaseBundle args = getArguments();
        String query;
        // A missing arguments bundle or a missing query string is replaced by the empty string
        // before it is joined to onBoardingUrl.
        if (args == null || (query = args.getString("query@OnBoardingWebViewFragment")) == null) {
            query = "";
        }
        return CollectionUtils.concat(baseUrl, query);
    }
}
