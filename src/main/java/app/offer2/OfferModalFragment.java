/*
 * Hosts a modal web view that loads a URL passed in its arguments, with pull-to-refresh, an error
 * page and login state. onViewCreated creates the AccountHelper, ErrorPageController and
 * WebViewCallbackPresenter, wires the presenter to a ModalCallback that acts on this fragment's
 * fields, attaches a WebViewHolder and starts the load. The navigated flag is shared with
 * ModalCallback, which sets it after pushing a fragment and reads it before routing URLs.
 * onVisibilityChanged refreshes the token and takes over the activity's back key, and throws if it
 * runs before onViewCreated.
 */
package app.offer2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

import app.config.patterns.PageNavigator;

import app.activity.result.IntentResultListener;

import app.tracking2.ScreenType;
import app.tracking2.KarteUtil;

import app.account.AccountHelper;
import app.account.ResultCallback;

import app.fragment.MemberBaseFragment;

import app.analytics3.AppLogger;

import app.dallavio.BackKeyListener;

import app.config.patterns.ErrorPageController;

import app.ro.list.WebViewCallbackPresenter;

import app.webview3.WebViewHolder;

import app.page.source.RoWebViewClientDelegate;

import app.dispatch2.DispatchLambda;

import app.nornelio.ViewActionHandler;

import kotlin.jvm.internal.Intrinsics;

import androidx.privacysandbox.ads.adservices.java.internal.a_2;

public final class OfferModalFragment extends MemberBaseFragment implements IntentResultListener {
    public static final int COMPANION;
    /**
     * The three presenter fields are assigned in onViewCreated and checked for null at each use,
     * which throws UninitializedPropertyAccessException before then.
     */
    public AccountHelper loginStatusPresenter;
    public ErrorPageController errorPresenter;
    public WebViewCallbackPresenter modalPresenter;
    /**
     * Starts false; ModalCallback sets it to true after pushing a fragment, and from then on its
     * showToast stops routing URLs.
     */
    public boolean navigated;
    /**
     * Used by ModalCallback for page types it does not push itself.
     */
    public final PageNavigator pageNavigator = new PageNavigator(this);

    static {
        COMPANION = 0;
    }

    /**
     * Activity results are ignored here, unlike the list fragment, which hides its web view for
     * one request code.
     */
    @Override
    public final void onResult(int i, Intent intent) {
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        super.onVisibilityChanged(z);
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
        BaseFragmentActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            // The back key goes to a listener built for this fragment on every visibility change,
            // as long as a base activity exists.
            baseActivity.keyEventDelegate = new BackKeyListener(this, 5);
        }
        AccountHelper accountHelper = this.loginStatusPresenter;
        if (accountHelper != null) {
            accountHelper.refreshToken(AppLogger.getContextOrNull(this));
            // The token is refreshed on each visibility change; if onViewCreated has not run, the
            // field is null and the lines below throw.
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_ro_offer_modal, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        new AccountHelper(getBaseActivity(), view);
        AccountHelper accountHelper = new AccountHelper(16, 0);
        this.loginStatusPresenter = accountHelper;
        accountHelper.initialize(AppLogger.getContextOrNull(this), new DispatchLambda(this, 19));
        ErrorPageController errorPageController = new ErrorPageController(new ViewActionHandler(this, 6));
        this.errorPresenter = errorPageController;
        // The error controller is bound to the fragment itself, while the web view presenter below
        // is bound to getViewLifecycleOwner().
        errorPageController.bindLifecycle(this);
        ErrorPageController errorPageController2 = this.errorPresenter;
        if (errorPageController2 != null) {
            errorPageController2.setUpView(view);
            // ModalCallback receives this fragment, so its navigation and error callbacks reach
            // these fields and the navigated flag.
            WebViewCallbackPresenter webViewCallbackPresenter = new WebViewCallbackPresenter(new ModalCallback(this));
            this.modalPresenter = webViewCallbackPresenter;
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
            // This presenter follows the view lifecycle, as does the error presenter above.
            webViewCallbackPresenter.roWebViewPresenter.bindLifecycle(viewLifecycleOwner);
            WebViewCallbackPresenter webViewCallbackPresenter2 = this.modalPresenter;
            if (webViewCallbackPresenter2 != null) {
                WebViewHolder webViewHolder = new WebViewHolder(view, 8);
                webViewCallbackPresenter2.holder = webViewHolder;
                SwipeRefreshLayout swipeRefreshLayout = webViewHolder.swipeRefreshLayout;
                int color = swipeRefreshLayout.getContext().getColor(R.color.main);
                swipeRefreshLayout.setColorSchemeColors(color, color, color, color);
                swipeRefreshLayout.setOnRefreshListener(new a_2(15, swipeRefreshLayout, webViewCallbackPresenter2));
                swipeRefreshLayout.setEnabled(true);
                WebViewHolder webViewHolder2 = webViewCallbackPresenter2.holder;
                if (webViewHolder2 != null) {
                    // Unlike the list fragment, this web view's client is a
                    // RoWebViewClientDelegate over the presenter.
                    webViewCallbackPresenter2.setupWebView(webViewHolder2.webView, new RoWebViewClientDelegate(webViewCallbackPresenter2), new ResultCallback(0), null);
                    WebViewCallbackPresenter webViewCallbackPresenter3 = this.modalPresenter;
                    if (webViewCallbackPresenter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("modalPresenter");
                        throw null;
                    } else {
                        Context requireContext = requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                        Bundle arguments = getArguments();
                        // The URL comes from the loadUrl@RoOfferModalFragment argument and is null
                        // when there are no arguments or no such key.
                        webViewCallbackPresenter3.loadPage(requireContext, arguments != null ? arguments.getString("loadUrl@RoOfferModalFragment") : null);
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("modalPresenter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }
}
