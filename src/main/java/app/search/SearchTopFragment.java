/*
 * Hosts the search top web page inside a bottom-navigation tab. onViewCreated builds, in order,
 * the login helper, the error-page controller and the web view delegate. It wires the delegate's
 * callbacks back through SearchTopCallbacks and loads the initial URL from the fragment arguments.
 * Visibility changes, activity results and data resets use those same fields, so they must not
 * arrive before the view is created. onDataReset reloads only when the page has moved off the
 * search top URL or a load is pending.
 */
package app.search;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.account.AccountHelper;
import app.account.ResultCallback;
import app.activity.result.IntentResultListener;
import app.analytics3.AppLogger;
import app.dallavio.BackKeyListener;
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
import bottomnav.NavigationRequest;
import ro.braratra.RoWebViewDelegate;
import webview.WebViewHolder;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;

public final class SearchTopFragment extends MemberBaseFragment implements IntentResultListener {

    public static final int NO_REQUEST = 0;
    /**
     * Created in the constructor, so it exists before the view does; SearchTopCallbacks.onPageType
     * forwards every non-ShareUri type to it.
     */
    public final PageNavigator pageLifecycleObserver;
    /**
     * This field and the two below are null until onViewCreated; reading them earlier throws an
     * uninitialized-property exception.
     */
    public AccountHelper loginStatusPresenter;
    public ErrorPageController roErrorPresenter;
    public RoWebViewDelegate roSearchWebViewPresenter;

    public SearchTopFragment() {
        this.pageLifecycleObserver = new PageNavigator(this);
    }

    @Override
    public final NavigationRequest getInitialTab() {
        return NavigationRequest.SEARCH;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Runs on every visibility change, whether shown or hidden, because the visible flag is
        // not checked.
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
        // Replaces whatever key event delegate the activity held, each time visibility changes.
        getBaseActivity().keyEventDelegate = new BackKeyListener(this, 8);
        AccountHelper loginStatusPresenter = this.loginStatusPresenter;
        if (loginStatusPresenter != null) {
            loginStatusPresenter.refreshToken(AppLogger.contextOf(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
            throw null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Not attached to the container here; the fragment machinery adds the view itself.
        return inflater.inflate(R.layout.ro_search_top, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        LoaderUtils.setStatusBarColor2(getActivity(), R.color.status_bar_background_white);
        LoaderUtils.setLightStatusBar(view);
        AccountHelper accountHelper = new AccountHelper(16, 0);
        // Stored before initialize runs, so the field is already set if initialize calls back at
        // once.
        this.loginStatusPresenter = accountHelper;
        accountHelper.initialize(AppLogger.contextOf(this), new DispatchLambda(this, 21));
        ErrorPageController errorPageController = new ErrorPageController(new ViewActionHandler(this, 8));
        this.roErrorPresenter = errorPageController;
        // The error controller and the web view presenter below are tied to the view lifecycle
        // owner, which ends when the view is destroyed.
        errorPageController.bindLifecycle(this);
        ErrorPageController errorPageController2 = this.roErrorPresenter;
        if (errorPageController2 != null) {
            // Gives the controller the fragment's root view.
            errorPageController2.setUpView(view);
            // The callbacks read roErrorPresenter from this fragment, so that field has to be set
            // before this point.
            RoWebViewDelegate roWebViewDelegate = new RoWebViewDelegate(new SearchTopCallbacks(this));
            this.roSearchWebViewPresenter = roWebViewDelegate;
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
            // Bound to the view lifecycle owner rather than the fragment, so it follows the view
            // being destroyed and recreated.
            roWebViewDelegate.presenter.bindLifecycle(viewLifecycleOwner);
            RoWebViewDelegate roWebViewDelegate2 = this.roSearchWebViewPresenter;
            if (roWebViewDelegate2 != null) {
                WebViewHolder webViewHolder = new WebViewHolder(view, 1);
                // Stored on the delegate so that onResult and onDataReset can later reach the web
                // view through it.
                roWebViewDelegate2.holder = webViewHolder;
                WebViewClientAdapter clientAdapter = new WebViewClientAdapter(roWebViewDelegate2, 7);
                ResultCallback resultCallback = new ResultCallback(0);
                roWebViewDelegate2.attachWebView(webViewHolder.webView, clientAdapter, resultCallback, null);
                RoWebViewDelegate roWebViewDelegate3 = this.roSearchWebViewPresenter;
                if (roWebViewDelegate3 != null) {
                    Context requireContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    BaseBundle baseBundle = getArguments();
                    // Null when there are no arguments or the key is absent; loadUrl receives that
                    // null as it is.
                    roWebViewDelegate3.loadUrl(requireContext, baseBundle != null ? baseBundle.getString("initSearchUrl@OfferSearchTopActivity") : null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("roSearchWebViewPresenter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("roSearchWebViewPresenter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
        throw null;
    }

    @Override
    public final void onResult(int requestCode, Intent data) {
        RoWebViewDelegate roWebViewDelegate = this.roSearchWebViewPresenter;
        if (roWebViewDelegate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roSearchWebViewPresenter");
            throw null;
        }
        WebViewHolder webViewHolder = roWebViewDelegate.holder;
        // Only request code 3100 hides the web view, 8 being View.GONE; other codes, or a missing
        // holder, do nothing, though an unset presenter still throws above.
        if (webViewHolder == null || requestCode != 3100) return;
        webViewHolder.webView.setVisibility(8);
    }

    @Override
    public final void onDataReset() {
        Context context = getContext();
        // A detached fragment has no context, so it returns before touching the presenter.
        if (context == null) return;
        RoWebViewDelegate roWebViewDelegate = this.roSearchWebViewPresenter;
        if (roWebViewDelegate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roSearchWebViewPresenter");
            throw null;
        }
        WebViewHolder webViewHolder = roWebViewDelegate.holder;
        // TextUtils.equals treats two nulls as equal. For example, a web view already showing
        // SEARCH_TOP_URL with no pending load is left alone, while any other URL, a null one
        // included, triggers a reload.
        if (webViewHolder != null && (!TextUtils.equals(webViewHolder.webView.getUrl(), ApiConstants.SEARCH_TOP_URL) || roWebViewDelegate.pendingLoad)) {
            // Set before the call to loadUrl with a null URL.
            roWebViewDelegate.reloadRequested = true;
            roWebViewDelegate.loadUrl(context, (String) null);
        }
    }
}
