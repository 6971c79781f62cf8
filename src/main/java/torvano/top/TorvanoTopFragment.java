/*
 * Shows the TORVANO tab as a web page inside a swipe-to-refresh layout. onViewCreated builds the
 * login status, error page and web view presenters in that order, binds them to lifecycles and
 * loads the starting page, whose URL may come from the fragment arguments. TorvanoWebViewListener
 * reads the same presenter fields to log out, route URLs and show or hide errors. onDataReset
 * returns the web view to the top page, onVisibilityChanged reports a screen view and refreshes
 * the login token, and onResult hides the web view for one result code.
 */
package torvano.top;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;

import app.account.AccountHelper;
import app.account.ResultCallback;
import app.activity.result.IntentResultListener;
import app.analytics3.AppLogger;
import app.config.patterns.ErrorPageController;
import app.config.patterns.PageNavigator;
import app.dispatch2.DispatchLambda;
import app.dynamite.LoaderUtils;
import kotlin.jvm.internal.Intrinsics;
import app.fragment.MemberBaseFragment;
import app.nornelio.ViewActionHandler;
import app.tracking2.KarteUtil;
import app.tracking2.ScreenType;
import app.webview3.WebViewClientAdapter;
import app.webview3.WebViewHolder;
import app.webview4.RoWebViewController;
import bottomnav.NavigationRequest;

/**
 * TORVANO tab top screen hosting a web view. Its presenters are created in onViewCreated, and
 * methods reached before that hit the uninitialized-property branches.
 */
public final class TorvanoTopFragment extends MemberBaseFragment implements IntentResultListener {
    public static final int DEFAULT_STATE = 0;

    /**
     * Built at construction, unlike the presenters, so the listener can navigate with it without
     * depending on onViewCreated.
     */
    public final PageNavigator fragmentHelper = new PageNavigator(this);
    /**
     * Assigned in onViewCreated; the listener also reads it to log out when it gets a ShareUri
     * page type.
     */
    public AccountHelper loginStatusPresenter;
    public ErrorPageController roErrorPresenter;
    /**
     * Owns the WebViewHolder that onDataReset and onResult read; the holder is set only in
     * onViewCreated.
     */
    public RoWebViewController roTorvanoWebViewPresenter;

    @Override
    public NavigationRequest getInitialTab() {
        return NavigationRequest.TORVANO;
    }

    @Override
    public void onDataReset() {
        // Returns before touching the presenter when the fragment is detached, so a reset then
        // does nothing.
        Context context = getContext();
        if (context == null) {
            return;
        }
        RoWebViewController roWebViewControllerPresenter = this.roTorvanoWebViewPresenter;
        if (roWebViewControllerPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roTorvanoWebViewPresenter");
            throw null;
        }
        WebViewHolder webViewHolder = roWebViewControllerPresenter.holder;
        // Reload the top page unless it is already shown
        if (webViewHolder != null && !TextUtils.equals(webViewHolder.webView.getUrl(), ApiConstants.TORVANO_TOP_URL)) {
            // The flag is set before the load starts. A null second argument is passed here, while
            // onViewCreated passes the URL from the arguments.
            roWebViewControllerPresenter.showingTop = true;
            roWebViewControllerPresenter.loadTorvanoPage(context, null);
        }
    }

    @Override
    public void onVisibilityChanged(boolean z) {
        super.onVisibilityChanged(z);
        // The value of z is never checked, so the screen view event, delegate swap and token
        // refresh run both when the tab is shown and when it is hidden.
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
        // A new key event handler bound to this fragment replaces the activity's delegate on each
        // visibility change.
        getBaseActivity().keyEventDelegate = new androidx.constraintlayout.core.state.a_2(this, 27);
        AccountHelper accountHelper = this.loginStatusPresenter;
        if (accountHelper != null) {
            accountHelper.refreshToken(AppLogger.scopeOf(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.ro_torvano_top, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        LoaderUtils.setStatusBarColor2(getActivity(), R.color.status_bar_background_white);
        LoaderUtils.setLightStatusBar(view);
        AccountHelper accountHelper = this.loginStatusPresenter = new AccountHelper(16, 0);
        accountHelper.initialize(AppLogger.scopeOf(this), new DispatchLambda(this, 14));
        ErrorPageController errorPageController = this.roErrorPresenter = new ErrorPageController(new ViewActionHandler(this, 3));
        // The error presenter follows the fragment's own lifecycle, while the web view presenter
        // below is bound to the view lifecycle owner, which ends when the view is destroyed.
        errorPageController.bindLifecycle(this);
        ErrorPageController errorPageController2 = this.roErrorPresenter;
        if (errorPageController2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
        errorPageController2.setUpView(view);
        RoWebViewController roWebViewControllerPresenter = this.roTorvanoWebViewPresenter = new RoWebViewController(new TorvanoWebViewListener(this));
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        roWebViewControllerPresenter.presenter.bindLifecycle(viewLifecycleOwner);
        RoWebViewController torvanoTopWebViewControllerPresenter = this.roTorvanoWebViewPresenter;
        if (torvanoTopWebViewControllerPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roTorvanoWebViewPresenter");
            throw null;
        }
        // The holder is stored on the controller before bindWebView; onDataReset and onResult
        // later read it from there.
        WebViewHolder newHolder = torvanoTopWebViewControllerPresenter.holder = new WebViewHolder(view, 5);
        torvanoTopWebViewControllerPresenter.bindWebView(newHolder.webView, new WebViewClientAdapter(torvanoTopWebViewControllerPresenter, 4), new ResultCallback(0), null);
        WebViewHolder webViewHolder = torvanoTopWebViewControllerPresenter.holder;
        if (webViewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        SwipeRefreshLayout swipeRefreshLayout = webViewHolder.swipeRefreshLayout;
        int color = ContextCompat.getColor(swipeRefreshLayout.getContext(), R.color.main);
        // The same main color is passed in all four slots, so the refresh spinner shows only one
        // color.
        swipeRefreshLayout.setColorSchemeColors(color, color, color, color);
        // The refresh listener gets both the layout and the controller, so a pull-to-refresh can
        // act on the web view and reset the spinner.
        swipeRefreshLayout.setOnRefreshListener(new androidx.privacysandbox.ads.adservices.java.internal.a_2(12, swipeRefreshLayout, torvanoTopWebViewControllerPresenter));
        RoWebViewController webPresenter = this.roTorvanoWebViewPresenter;
        if (webPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roTorvanoWebViewPresenter");
            throw null;
        }
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        BaseBundle arguments = getArguments();
        // The starting URL comes from the initTorvanoUrl@ExaminationListActivity argument; if
        // there are no arguments or no such key, null is passed.
        webPresenter.loadTorvanoPage(requireContext, arguments != null ? arguments.getString("initTorvanoUrl@ExaminationListActivity") : null);
    }

    @Override
    public void onResult(int i, Intent intent) {
        RoWebViewController roWebViewControllerPresenter = this.roTorvanoWebViewPresenter;
        if (roWebViewControllerPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roTorvanoWebViewPresenter");
            throw null;
        }
        WebViewHolder webViewHolder = roWebViewControllerPresenter.holder;
        // Only result code 3100 acts here, and the Intent is ignored. Visibility 8 is View.GONE,
        // so the web view also gives up its layout space; other codes, or a missing holder, change
        // nothing.
        if (webViewHolder != null && i == 3100) {
            webViewHolder.webView.setVisibility(8);
        }
    }
}
