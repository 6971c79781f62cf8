/*
 * Shows a web page in a swipe-to-refresh web view and wires it to account, error and page
 * controllers. onViewCreated builds them in a fixed order: first the AccountHelper held as
 * loginStatus, then an ErrorPageController given a ViewActionHandler of kind 1, then a
 * RoRetryPageController whose events go to NorneLioCallback. Last, it loads the URL stored in the
 * fragment arguments. NorneLioCallback and ViewActionHandler read these public fields back. The
 * presenter fields are null until onViewCreated, and reading them earlier throws
 * UninitializedPropertyAccessException.
 */
package app.nornelio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.solnevan.rikunabinext.R;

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
import app.tracking2.KarteUtil;
import app.tracking2.ScreenType;
import app.util.pattern.RoRetryPageController;
import app.util.pattern.RoWebViewClient;
import app.webview3.WebViewHolder;

public final class NorneLioFormFragment extends MemberBaseFragment implements IntentResultListener {
    public static final int ID = 0;

    /** A new entry form screen that loads url first; the url travels as the "initUrl@RoJobEntryFragment" argument. */
    public static NorneLioFormFragment newInstance(String url) {
        NorneLioFormFragment fragment = new NorneLioFormFragment();
        android.os.Bundle arguments = new android.os.Bundle();
        arguments.putString("initUrl@RoJobEntryFragment", url);
        fragment.setArguments(arguments);
        return fragment;
    }
    /**
     * This field is set in onViewCreated. NorneLioCallback reads it for errors, retries and URL
     * changes, and each read throws while it is still null.
     */
    public ErrorPageController errorPresenter;
    /**
     * True once a URL change in the current page load was routed. It is reset by
     * NorneLioCallback.onPageLoaded.
     */
    public boolean dispatched;
    /**
     * This field is set in onViewCreated. onVisibilityChanged reads it to refresh the token, and
     * NorneLioCallback reads it to log out on a ShareUri.
     */
    public AccountHelper loginStatus;
    /**
     * Built with this fragment at construction, so unlike the presenters it is never null.
     * NorneLioCallback uses it for search URLs and for page types that no other branch handles.
     */
    public final PageNavigator pageNavigator = new PageNavigator(this);
    /**
     * This field is set in onViewCreated. onResult reads it, and ViewActionHandler kind 1 reads it
     * to reload.
     */
    public RoRetryPageController webViewPresenter;

    @Override
    public final void onResult(int requestCode, Intent intent) {
        // Requires onViewCreated to have run; an earlier result throws naming webViewPresenter.
        RoRetryPageController roRetryPageController = this.webViewPresenter;
        if (roRetryPageController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
            throw null;
        }
        WebViewHolder webViewHolder = roRetryPageController.holder;
        // Only request code 3100 hides the web view; 8 is View.GONE. Other codes, or a controller
        // with no holder yet, change nothing.
        if (webViewHolder != null && requestCode == 3100) {
            webViewHolder.webView.setVisibility(8);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // On each visibility change, shown or hidden alike, this sends a screen view, replaces the
        // activity's keyEventDelegate with a new object built from this fragment, and refreshes
        // the login token; visible only reaches super.
        super.onVisibilityChanged(visible);
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
        getBaseActivity().keyEventDelegate = new androidx.constraintlayout.core.state.a_2(this, 25);
        // This is null before onViewCreated, so a visibility change that comes earlier throws
        // naming loginStatusPresenter.
        AccountHelper accountHelper = this.loginStatus;
        if (accountHelper != null) {
            accountHelper.refreshToken(AppLogger.scopeOf(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
            throw null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.ro_entry_form, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        LoaderUtils.setStatusBarColor2(getActivity(), R.color.status_bar_background_white);
        LoaderUtils.setLightStatusBar(view);
        (this.loginStatus = new AccountHelper(16, 0)).initialize(AppLogger.scopeOf(this), new DispatchLambda(this, 12));
        (this.errorPresenter = new ErrorPageController(new ViewActionHandler(this, 1))).bindLifecycle(this);
        // Both presenters were just assigned, before any web view exists, so callbacks raised by
        // the first load already find them. This check cannot fail here.
        ErrorPageController errorPresenter = this.errorPresenter;
        if (errorPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
        errorPresenter.setUpView(view);
        // A separate AccountHelper built from the activity and root view is used only to reach its
        // delegate. That delegate is cast to TextView and hidden when present, and skipped when
        // null.
        View titleView = (TextView) new AccountHelper(requireActivity(), view).delegate;
        if (titleView != null) {
            titleView.setVisibility(8);
        }
        // The controller is stored in the field at once, so onResult and ViewActionHandler can
        // reach it. Its presenter is bound to the view lifecycle owner rather than to the
        // fragment.
        RoRetryPageController roRetryPageController = this.webViewPresenter = new RoRetryPageController(new NorneLioCallback(this));
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        roRetryPageController.webViewPresenter.bindLifecycle(viewLifecycleOwner);
        RoRetryPageController roRetryPageController2 = this.webViewPresenter;
        if (roRetryPageController2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
            throw null;
        }
        // The holder is assigned to the controller before setupWebView, since onResult and the
        // refresh listener read controller.holder later.
        WebViewHolder webViewHolder = roRetryPageController2.holder = new WebViewHolder(view, 3);
        RoWebViewClient roWebViewClient = new RoWebViewClient(roRetryPageController2);
        ResultCallback resultCallback = new ResultCallback(0);
        roRetryPageController2.setupWebView(webViewHolder.webView, roWebViewClient, resultCallback, null);
        WebViewHolder webViewHolder3 = roRetryPageController2.holder;
        if (webViewHolder3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        SwipeRefreshLayout swipeRefreshLayout = webViewHolder3.swipeRefreshLayout;
        int color = ContextCompat.getColor(swipeRefreshLayout.getContext(), R.color.main);
        // Passing the same color four times gives the refresh spinner a single color.
        swipeRefreshLayout.setColorSchemeColors(color, color, color, color);
        swipeRefreshLayout.setOnRefreshListener(new androidx.privacysandbox.ads.adservices.java.internal.a_2(10, swipeRefreshLayout, roRetryPageController2));
        RoRetryPageController roRetryPageController3 = this.webViewPresenter;
        if (roRetryPageController3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
            throw null;
        }
        Context requireContext = requireContext();
        Bundle arguments = getArguments();
        // Loading comes last, after the web view, client and refresh listener exist. When the
        // fragment has no arguments, the URL passed is null.
        roRetryPageController3.loadUrl(requireContext, arguments != null ? arguments.getString("initUrl@RoJobEntryFragment") : null);
    }
}
