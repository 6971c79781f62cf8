/*
 * Shows the offer list in a web view with pull-to-refresh, an error page and login state.
 * onViewCreated builds the AccountHelper, ErrorPageController and WebViewPresenter2, wires the
 * presenter to an OfferListCallback that calls back into this fragment's fields, attaches a
 * WebViewHolder and loads the first page. After that, onDataReset reloads the page, onResult can
 * hide the web view, and onVisibilityChanged refreshes the token and takes the activity's back
 * key. The presenter fields are set only in onViewCreated, so those methods throw if they run
 * before it.
 */
package app.offer2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import core.NullSafe;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

import app.config.patterns.PageNavigator;

import app.activity.result.IntentResultListener;

import app.tracking2.ScreenType;

import app.account.AccountHelper;
import app.account.ResultCallback;

import app.fragment.MemberBaseFragment;

import app.analytics3.AppLogger;

import bottomnav.NavigationRequest;

import app.dallavio.BackKeyListener;

import app.activity.result.ActivityNavigator;

import app.ro.list.WebViewPresenter2;

import app.webview3.WebViewClientAdapter;
import app.webview3.WebViewHolder;

import app.config.patterns.ErrorPageController;

import app.tracking2.KarteUtil;

import app.dispatch2.DispatchLambda;

import app.nornelio.ViewActionHandler;

import kotlin.jvm.internal.Intrinsics;

import androidx.privacysandbox.ads.adservices.java.internal.a_2;

public final class OfferListFragment extends MemberBaseFragment implements IntentResultListener {
    public static final int COMPANION;
    /**
     * Assigned in onViewCreated; each use tests for null and throws
     * UninitializedPropertyAccessException if the view was never created.
     */
    public ErrorPageController errorPresenter;
    public AccountHelper loginStatusPresenter;
    public WebViewPresenter2 offerListPresenter;
    /**
     * Built with this fragment; OfferListCallback uses pageNavigator for page-type changes and
     * linkHandler below for download requests.
     */
    public final PageNavigator pageNavigator = new PageNavigator(this);
    public final ActivityNavigator linkHandler = new ActivityNavigator(this, 16);

    static {
        COMPANION = 0;
    }

    @Override
    public final void onResult(int i, Intent intent) {
        WebViewHolder webViewHolder;
        WebViewPresenter2 webViewPresenter2 = this.offerListPresenter;
        if (webViewPresenter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("offerListPresenter");
            throw null;
        }
        // Only request code 3100 with an attached holder has an effect; other codes and the intent
        // are ignored, and a missing presenter throws before the code is checked.
        if ((webViewHolder = webViewPresenter2.holder) != null && i == 3100) {
            // 8 is View.GONE, so the web view is hidden and takes no layout space.
            webViewHolder.webView.setVisibility(8);
        }
    }

    @Override
    public final NavigationRequest getInitialTab() {
        return NavigationRequest.OFFER;
    }

    @Override
    public final void onDataReset() {
        Context context = AppLogger.getContextOrNull(this);
        // Without a context there is nothing to pass to loadPage, so the reset ends before the
        // presenter is checked.
        if (context == null) {
            return;
        }
        WebViewPresenter2 webViewPresenter2 = this.offerListPresenter;
        if (webViewPresenter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("offerListPresenter");
            throw null;
        }
        Bundle arguments = getArguments();
        String pushType = arguments != null ? arguments.getString("reproPushType@RoOfferListFragment") : null;
        WebViewHolder webViewHolder = webViewPresenter2.holder;
        if (webViewHolder != null) {
            Object parsedUrl;
            // Any Throwable from reading or parsing the URL becomes a failure value from
            // AppLogger.createFailure instead of leaving the callback.
            try {
                parsedUrl = Uri.parse(webViewHolder.webView.getUrl());
            } catch (Throwable th) {
                parsedUrl = AppLogger.createFailure(th);
            }
            // Reload unless the web view currently shows cf_s15010.jsp
            String lastPathSegment = NullSafe.exceptionOf(parsedUrl) == null ? ((Uri) parsedUrl).getLastPathSegment() : null;
            // TextUtils.equals accepts null, so a failed parse or a URL with no path segments
            // leads to a reload. For /a/cf_s15010.jsp?p=1 the last segment is cf_s15010.jsp,
            // because the query is excluded, so nothing reloads.
            if (!TextUtils.equals(lastPathSegment, "cf_s15010.jsp")) {
                // isLoading is raised before this reload, whereas the first load in onViewCreated
                // does not set it.
                webViewPresenter2.isLoading = true;
                webViewPresenter2.loadPage(context, pushType);
            }
        }
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        super.onVisibilityChanged(z);
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
        BaseFragmentActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            // Each visibility change replaces the activity's back key handler with one for this
            // fragment; a null base activity leaves it unchanged.
            baseActivity.keyEventDelegate = new BackKeyListener(this, 4);
        }
        AccountHelper accountHelper = this.loginStatusPresenter;
        if (accountHelper != null) {
            accountHelper.refreshToken(AppLogger.getContextOrNull(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
            throw null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_offer_list, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        AccountHelper accountHelper = new AccountHelper(16, 0);
        this.loginStatusPresenter = accountHelper;
        accountHelper.initialize(AppLogger.getContextOrNull(this), new DispatchLambda(this, 18));
        // The error controller is bound to the fragment itself, not to getViewLifecycleOwner() as
        // the web view presenter below is.
        ErrorPageController errorPageController = new ErrorPageController(new ViewActionHandler(this, 5));
        this.errorPresenter = errorPageController;
        // The error presenter follows the view lifecycle. The web view presenter follows the
        // view lifecycle, which ends with the view and restarts on each onViewCreated.
        errorPageController.bindLifecycle(this);
        // The field was just assigned a new object, so the null branch at the end of this method
        // is not taken.
        ErrorPageController errorPageController2 = this.errorPresenter;
        if (errorPageController2 != null) {
            errorPageController2.setUpView(view);
            // OfferListCallback reads this fragment's fields, so they must be assigned before any
            // web view event arrives.
            WebViewPresenter2 webViewPresenter2 = new WebViewPresenter2(new OfferListCallback(this));
            this.offerListPresenter = webViewPresenter2;
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
            webViewPresenter2.roWebViewPresenter.bindLifecycle(viewLifecycleOwner);
            WebViewPresenter2 webViewPresenter22 = this.offerListPresenter;
            if (webViewPresenter22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("offerListPresenter");
                throw null;
            } else {
                WebViewHolder webViewHolder = new WebViewHolder(view, 7);
                // onResult and onDataReset read the holder from the presenter and skip their work
                // while it is null.
                webViewPresenter22.holder = webViewHolder;
                SwipeRefreshLayout swipeRefreshLayout = webViewHolder.swipeRefreshLayout;
                int color = swipeRefreshLayout.getContext().getColor(R.color.main);
                // The main color fills all four scheme slots, so the refresh spinner keeps one
                // color.
                swipeRefreshLayout.setColorSchemeColors(color, color, color, color);
                swipeRefreshLayout.setOnRefreshListener(new a_2(14, swipeRefreshLayout, webViewPresenter22));
                swipeRefreshLayout.setEnabled(true);
                WebViewHolder webViewHolder2 = webViewPresenter22.holder;
                if (webViewHolder2 != null) {
                    // Set up only after the holder and refresh layout exist, with a
                    // WebViewClientAdapter over the presenter.
                    webViewPresenter22.setupWebView(webViewHolder2.webView, new WebViewClientAdapter(webViewPresenter22, 5), new ResultCallback(0), null);
                    WebViewPresenter2 webViewPresenter23 = this.offerListPresenter;
                    if (webViewPresenter23 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("offerListPresenter");
                        throw null;
                    } else {
                        Context requireContext = requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                        Bundle arguments = getArguments();
                        // The first load uses the same push-type argument that onDataReset passes
                        // later.
                        webViewPresenter23.loadPage(requireContext, arguments != null ? arguments.getString("reproPushType@RoOfferListFragment") : null);
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }
}
