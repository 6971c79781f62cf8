/*
 * Shows the withdrawal page in a web view with a bundled offline error page. onCreateView creates
 * the presenter and callback before the base view is built. onViewCreated gives the presenter its
 * web views and registers it on the view lifecycle. The web view client and callback both route
 * back through this presenter and fragment, and the first page is the fixed withdrawal URL.
 */
package app.menu3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.account.AccountHelper;
import app.callbacks.SwitchCallback;
import app.dispatch2.DispatchLambda;
import kotlin.jvm.internal.Intrinsics;
import app.fragment.BaseWebViewFragment;
import app.quit.PresenterRef;
import app.quit.WithdrawalWebViewClient;
import app.webview2.CrossResumeWebViews;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.WithdrawalWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView;

public final class WithdrawalWebViewFragment extends BaseWebViewFragment {
    /** The state a new withdrawal screen starts in. */
    public static final int INITIAL_CODE = 0;
    public WithdrawalWebViewPresenter webViewPresenter;

    /**
     * Throws UninitializedPropertyAccessException if read before onCreateView has created the
     * presenter.
     */
    private final WithdrawalWebViewPresenter withdrawalWebViewPresenter() {
        WithdrawalWebViewPresenter presenter = this.webViewPresenter;
        if (presenter != null) {
            return presenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
        throw null;
    }

    @Override
    public final WebViewClient createWebViewClient() {
        // Every client wraps the same presenter, so page events reach the object that holds the
        // web views.
        return new WithdrawalWebViewClient(new PresenterRef(withdrawalWebViewPresenter()));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_withdrawal_webview;
    }

    @Override
    public final int getWebViewId() {
        return R.id.withdrawal_webview;
    }

    @Override
    public final boolean isLoginRequired() {
        // Returning false lets the page load without the base class requiring a logged-in member.
        return false;
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        super.onVisibilityChanged(z);
        // The host activity's keyEventDelegate is replaced with a new object bound to this
        // fragment each time visibility changes.
        getBaseActivity().keyEventDelegate = new androidx.constraintlayout.core.state.a_2(this, 28);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Created before super.onCreateView runs, so any base-class use of createWebViewClient
        // during view creation finds the presenter already set.
        this.webViewPresenter = new WithdrawalWebViewPresenter(new WithdrawalWebCallback(this));
        View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(onCreateView, "onCreateView(...)");
        return onCreateView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View findViewById = view.findViewById(R.id.withdrawal_header);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        ((OverScrollableScrollView) findViewById).setOnOverScrolledListener(new SwitchCallback(new DispatchLambda(this, 15), 5));
        new AccountHelper(getBaseActivity(), view);
        WithdrawalWebViewPresenter withdrawalWebViewPresenter = withdrawalWebViewPresenter();
        CrossResumeWebViews webViews = new CrossResumeWebViews(view, 2);
        View webView = webViews.getWebView();
        // Both web views start GONE (8). The presenter decides which one to reveal once loading
        // succeeds or fails.
        if (webView != null) {
            webView.setVisibility(8);
        }
        View errorWebView = webViews.getErrorWebView();
        if (errorWebView != null) {
            errorWebView.setVisibility(8);
        }
        WebView errorWebView2 = webViews.getErrorWebView();
        if (errorWebView2 != null) {
            // The error view is preloaded from the app's bundled assets, so it can be shown
            // without a network connection.
            errorWebView2.loadUrl("file:///android_asset/html/no_connection.html");
        }
        // The holder is set before the presenter is added as a lifecycle observer, so its
        // lifecycle callbacks already see the web views.
        withdrawalWebViewPresenter.holder = webViews;
        WithdrawalWebViewPresenter withdrawalWebViewPresenter2 = withdrawalWebViewPresenter();
        getViewLifecycleOwner().getLifecycle().addObserver(withdrawalWebViewPresenter2);
    }

    @Override
    public final String getInitialUrl(Bundle bundle) {
        // The bundle is ignored; every screen starts at the same withdrawal page constant.
        String WITHDRAWAL_PAGE = ApiConstants.WITHDRAWAL_PAGE;
        Intrinsics.checkNotNullExpressionValue(WITHDRAWAL_PAGE, "WITHDRAWAL_PAGE");
        return WITHDRAWAL_PAGE;
    }
}
