/*
 * Modal screen that hosts a WebView with pull-to-refresh and reacts to the page's navigation
 * requests through ModalViewCallbacks. onViewCreated wires everything in a fixed order: first the
 * account helper, then the ErrorPageController bound to the lifecycle, then the WebViewController.
 * The controller's holder, refresh layout and WebView clients are set up before the start URL from
 * the arguments is loaded. onVisibilityChanged reads loginStatusPresenter, so it must run after
 * onViewCreated. ModalViewCallbacks sets the navigated flag after pushing a fragment.
 */
package app.modal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

import app.account.AccountHelper;

import app.account.ResultCallback;

import app.activity.result.IntentResultListener;

import app.analytics3.AppLogger;

import app.dallavio.BackKeyListener;

import app.config.patterns.ErrorPageController;

import app.config.patterns.PageNavigator;

import app.config.patterns.WebViewController;

import app.dispatch2.DispatchLambda;

import kotlin.jvm.internal.Intrinsics;

import app.fragment.MemberBaseFragment;

import app.nornelio.ViewActionHandler;

import app.tracking2.KarteUtil;

import app.tracking2.ScreenType;

import app.webview3.WebViewClientAdapter;

import app.webview3.WebViewHolder;

public final class RoModalFragment extends MemberBaseFragment implements IntentResultListener {
    public static final int DEFAULT_PAGE_TYPE = 0;
    /**
     * Set in onViewCreated; the null checks that read it throw
     * UninitializedPropertyAccessException while it is still null.
     */
    public AccountHelper loginStatusPresenter;
    public ErrorPageController roErrorPresenter;
    public WebViewController modalPresenter;
    /**
     * Set true by ModalViewCallbacks after it pushes a detail, form or mediation fragment. Once it
     * is true, loaded URLs are no longer passed to UrlRouter.
     */
    public boolean navigated;
    /**
     * Created at construction with this fragment, so it exists before any view is made.
     */
    public final PageNavigator navigator = new PageNavigator(this);

    @Override
    public final void onVisibilityChanged(boolean visibility) {
        BaseFragmentActivity activity;
        super.onVisibilityChanged(visibility);
        KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
        // On each visibility change, a BackKeyListener for this fragment becomes the activity's
        // key-event delegate, but only if an activity is attached.
        if ((activity = getBaseActivity()) != null) {
            activity.keyEventDelegate = new BackKeyListener(this, 6);
        }
        AccountHelper accountHelper = loginStatusPresenter;
        if (accountHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
            throw null;
        }
        Context context = AppLogger.contextOf(this);
        // refreshToken runs on every visibility change, after the back key delegate is installed.
        accountHelper.refreshToken(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ro_modal, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        new AccountHelper(getBaseActivity(), view);
        this.loginStatusPresenter = new AccountHelper(16, 0);
        AccountHelper accountHelper = loginStatusPresenter;
        Context context = AppLogger.contextOf(this);
        // The stored helper is initialized with this fragment's context and a DispatchLambda bound
        // to this fragment.
        accountHelper.initialize(context, new DispatchLambda(this, 20));
        this.roErrorPresenter = new ErrorPageController(new ViewActionHandler(this, 7));
        ErrorPageController errorPresenter = roErrorPresenter;
        // The error controller follows this fragment's lifecycle, while the web controller below
        // follows the view lifecycle.
        errorPresenter.bindLifecycle(this);
        ErrorPageController errorPresenter2 = roErrorPresenter;
        if (errorPresenter2 != null) {
            errorPresenter2.setUpView(view);
            // ModalViewCallbacks reads roErrorPresenter, loginStatusPresenter and navigator from
            // this fragment. Both presenters are already assigned before the controller that calls
            // back is created.
            this.modalPresenter = new WebViewController(new ModalViewCallbacks(this));
            WebViewController webViewController = modalPresenter;
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
            webViewController.presenter.bindLifecycle(viewLifecycleOwner);
            WebViewController loadPresenter = modalPresenter;
            if (loadPresenter != null) {

                // The holder is built from the inflated view and stored on the controller before
                // its refresh layout and WebView are used.
                WebViewHolder holder = new WebViewHolder(view, 9);
                loadPresenter.holder = holder;
                SwipeRefreshLayout swipeRefreshLayout = holder.swipeRefreshLayout;
                int mainColor = swipeRefreshLayout.getContext().getColor(R.color.main);
                // All four scheme entries use the same main color, so the refresh spinner keeps
                // one color as it cycles.
                int[] colorScheme = new int[]{mainColor, mainColor, mainColor, mainColor};
                swipeRefreshLayout.setColorSchemeColors(colorScheme);
                swipeRefreshLayout.setOnRefreshListener(new androidx.privacysandbox.ads.adservices.java.internal.a_2(17, swipeRefreshLayout, loadPresenter));
                swipeRefreshLayout.setEnabled(true);

                WebViewHolder webViewHolder = loadPresenter.holder;
                if (webViewHolder != null) {
                    WebView webView = webViewHolder.webView;
                    WebViewClientAdapter webViewControllerPlugin = new WebViewClientAdapter(loadPresenter, 6);
                    ResultCallback webChromeClient = new ResultCallback(0);
                    // Binds the WebView with a client adapter over this controller and a
                    // ResultCallback as the chrome client; the last argument is null.
                    loadPresenter.bindWebView(webView, webViewControllerPlugin, webChromeClient, null);
                    WebViewController loadPresenter2 = modalPresenter;
                    if (loadPresenter2 != null) {
                        Context context3 = requireContext();
                        Intrinsics.checkNotNullExpressionValue(context3, "requireContext(...)");
                        Bundle args = getArguments();
                        // The start URL comes from the argument key loadUrl@RoModalFragment. With
                        // no arguments or no such key, null is passed to loadUrl.
                        String str = args != null ? args.getString("loadUrl@RoModalFragment") : null;
                        loadPresenter2.loadUrl(context3, str);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("modalPresenter");
                        throw null;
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

    @Override
    public final void onResult(int requestCode, Intent data) {
    }
}
