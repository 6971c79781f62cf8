/*
 * Shows a job detail page in a swipe-to-refresh web view, built the same way as the entry form
 * screen but with its own layout and controller types. onViewCreated creates loginStatus first,
 * then an ErrorPageController given a ViewActionHandler of kind 0, then a RoPageController
 * reporting to JobDetailCallback with a WebViewClientAdapter client. It finishes by loading the
 * URL from the arguments. JobDetailCallback and ViewActionHandler read the public presenter fields
 * back, which stay null until onViewCreated.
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
import app.util.pattern.RoPageController;
import app.webview3.WebViewClientAdapter;
import app.webview3.WebViewHolder;

public final class RoJobDetailFragment extends MemberBaseFragment implements IntentResultListener {
    public static final int ID = 0;

    /** A new job detail screen that loads url first; the url travels as the "initUrl@RoJobDetailFragment" argument. */
    public static RoJobDetailFragment newInstance(String url) {
        RoJobDetailFragment fragment = new RoJobDetailFragment();
        android.os.Bundle arguments = new android.os.Bundle();
        arguments.putString("initUrl@RoJobDetailFragment", url);
        fragment.setArguments(arguments);
        return fragment;
    }
    /**
     * Set in onViewCreated and read by JobDetailCallback for errors, retries and URL changes; any
     * read before that throws.
     */
    public ErrorPageController errorPresenter;
    /**
     * Set in onViewCreated; onVisibilityChanged refreshes its token, and JobDetailCallback calls
     * its logout for ShareUri pages.
     */
    public AccountHelper loginStatus;
    /**
     * Never null, since it is built with the fragment. JobDetailCallback uses it for search URLs
     * and for page types with no dedicated branch.
     */
    public final PageNavigator pageNavigator = new PageNavigator(this);
    /**
     * Set in onViewCreated; onResult and ViewActionHandler kind 0 read it, the latter to reload
     * the page.
     */
    public RoPageController webViewPresenter;

    @Override
    public final void onResult(int requestCode, Intent intent) {
        // A result that arrives before onViewCreated throws here, naming webViewPresenter.
        RoPageController roPageController = this.webViewPresenter;
        if (roPageController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
            throw null;
        }
        WebViewHolder webViewHolder = roPageController.holder;
        // Only request code 3100 hides the web view, using 8, which is View.GONE. With no holder,
        // or with any other code, nothing changes.
        if (webViewHolder != null && requestCode == 3100) {
            webViewHolder.webView.setVisibility(8);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Runs on every visibility change whatever the flag. It sends a screen view, gives the
        // activity a fresh keyEventDelegate built from this fragment, and refreshes the login
        // token.
        super.onVisibilityChanged(visible);
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
        getBaseActivity().keyEventDelegate = new androidx.constraintlayout.core.state.a_2(this, 24);
        // Throws naming loginStatusPresenter when called before onViewCreated.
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
        // The fragment manager attaches the inflated view, so attachToRoot stays false.
        return inflater.inflate(R.layout.ro_job_detail, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        LoaderUtils.setStatusBarColor2(getActivity(), R.color.status_bar_background_white);
        LoaderUtils.setLightStatusBar(view);
        (this.loginStatus = new AccountHelper(16, 0)).initialize(AppLogger.scopeOf(this), new DispatchLambda(this, 11));
        (this.errorPresenter = new ErrorPageController(new ViewActionHandler(this, 0))).bindLifecycle(this);
        // errorPresenter was assigned just above, so this guard cannot fail. Setting up its view
        // now means JobDetailCallback's first onError finds a ready error view.
        ErrorPageController errorPresenter = this.errorPresenter;
        if (errorPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
        errorPresenter.setUpView(view);
        // A second AccountHelper built from the activity and root view is used only to reach its
        // delegate. That delegate is hidden as a TextView when present, and ignored when null.
        View titleView = (TextView) new AccountHelper(requireActivity(), view).delegate;
        if (titleView != null) {
            titleView.setVisibility(8);
        }
        // Storing the controller at once lets onResult and ViewActionHandler reach it. Its
        // presenter is bound to the view lifecycle owner, not to the fragment itself.
        RoPageController roPageController = this.webViewPresenter = new RoPageController(new JobDetailCallback(this));
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        roPageController.webViewPresenter.bindLifecycle(viewLifecycleOwner);
        RoPageController roPageController2 = this.webViewPresenter;
        if (roPageController2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
            throw null;
        }
        // The holder is set on the controller before setupWebView, because onResult and the
        // refresh listener read it from there.
        WebViewHolder webViewHolder = roPageController2.holder = new WebViewHolder(view, 2);
        WebViewClientAdapter webViewClientAdapter = new WebViewClientAdapter(roPageController2, 2);
        ResultCallback resultCallback = new ResultCallback(0);
        roPageController2.setupWebView(webViewHolder.webView, webViewClientAdapter, resultCallback, null);
        WebViewHolder webViewHolder3 = roPageController2.holder;
        if (webViewHolder3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        SwipeRefreshLayout swipeRefreshLayout = webViewHolder3.swipeRefreshLayout;
        int color = ContextCompat.getColor(swipeRefreshLayout.getContext(), R.color.main);
        // One color repeated four times keeps the refresh spinner a single color.
        swipeRefreshLayout.setColorSchemeColors(color, color, color, color);
        swipeRefreshLayout.setOnRefreshListener(new androidx.privacysandbox.ads.adservices.java.internal.a_2(9, swipeRefreshLayout, roPageController2));
        RoPageController roPageController3 = this.webViewPresenter;
        if (roPageController3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webViewPresenter");
            throw null;
        }
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        Bundle arguments = getArguments();
        // Loading runs only after the web view, client and refresh listener are in place. With no
        // arguments the URL is null.
        roPageController3.loadUrl(context, arguments != null ? arguments.getString("initUrl@RoJobDetailFragment") : null);
    }
}
