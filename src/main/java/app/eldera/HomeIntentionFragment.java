/*
 * Runs a home tab whose content is a web view, driven through RoWebViewDelegate and fed by
 * IntentionWebCallback. onViewCreated builds all collaborators in order, but only when the parent
 * fragment is a HomeFragment: the dialog host, the account helper, the error page controller bound
 * to lifecycle and view, then the delegate with its holder, swipe refresh, web view setup and
 * first load. The TabPage methods and onResume read these fields later, and they throw an
 * uninitialized-property exception if onViewCreated never set them. The reproPushType argument is
 * passed both to the first load and to any later reload from scrollToTop.
 */
package app.eldera;

import home.HomeFragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.AccountHelper;
import app.account.ResultCallback;
import app.analytics3.AppLogger;
import app.config.patterns.ErrorPageController;
import kotlin.jvm.internal.Intrinsics;
import app.dispatch2.DispatchLambda;
import app.home.tabs.HomeTab;
import app.home.tabs.TabPage;
import core.NullSafe;
import app.retry.RetryAction;
import app.webview3.WebViewHolder;
import app.webview3.WebViewClientAdapter;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;
import webview.RoWebViewDelegate;

public final class HomeIntentionFragment extends Fragment implements TabPage {
    /**
     * Set in onViewCreated and cleared in onDestroyView. IntentionWebCallback.onPageChanged skips
     * all navigation while it is null.
     */
    public HomeDialogHost homeHost;
    /**
     * IntentionWebCallback reads this on URL opens, errors and close requests, so it must exist
     * before the web view starts loading.
     */
    public ErrorPageController roErrorPresenter;
    public AccountHelper loginStatusPresenter;
    public RoWebViewDelegate intentionPresenter;

    @Override
    public final HomeTab getTab() {
        return HomeTab.INTENTION;
    }

    /**
     * Reloads the intention page unless the web view already shows cf_s01150.jsp. It does nothing
     * when the fragment is detached (no context) or the holder is not yet built.
     */
    @Override
    public final void scrollToTop() {
        Context context = getContext();
        if (context == null) return;
        RoWebViewDelegate roWebViewDelegate = this.intentionPresenter;
        if (roWebViewDelegate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("intentionPresenter");
            throw null;
        }
        Bundle arguments = getArguments();
        String string = arguments != null ? arguments.getString("reproPushType@RoHomeIntentionFragment") : null;
        WebViewHolder webViewHolder = roWebViewDelegate.holder;
        if (webViewHolder == null) return;

        Object parsedUrl;
        // Parsing is wrapped so that a throw becomes a failure value instead of an exception.
        // NullSafe.exceptionOf then tells the two results apart.
        try {
            parsedUrl = Uri.parse(webViewHolder.webView.getUrl());
        } catch (Throwable throwable) {
            parsedUrl = AppLogger.createFailure(throwable);
        }
        // An unparsable URL counts as not being on the cf_s01150 page, so the page is shown again.
        if (!TextUtils.equals(NullSafe.exceptionOf(parsedUrl) == null ? ((Uri) parsedUrl).getLastPathSegment() : null, "cf_s01150.jsp")) {
            roWebViewDelegate.visible = true;
            roWebViewDelegate.showHomeIntention(context, string);
        }
    }

    @Override
    public final void deliverResult(int i) {
        RoWebViewDelegate roWebViewDelegate = this.intentionPresenter;
        if (roWebViewDelegate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("intentionPresenter");
            throw null;
        }
        // Returns before the holder exists, so a result delivered before onViewCreated finishes is
        // dropped.
        WebViewHolder webViewHolder = roWebViewDelegate.holder;
        if (webViewHolder == null) return;
        // Only result code 3100 acts here, hiding the web view (8 is View.GONE). Any other value
        // leaves visibility unchanged.
        if (i == 3100) {
            webViewHolder.getWebView().setVisibility(8);
        }
    }

    /**
     * Calls logout on the account helper with the current context, which is null when the fragment
     * is detached.
     */
    @Override
    public final void reload() {
        AccountHelper accountHelper = this.loginStatusPresenter;
        if (accountHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
            throw null;
        }
        accountHelper.logout(getContext());
    }

    /**
     * Handles a back request inside the web view and returns true when it is consumed. A visible
     * progress view (0 is View.VISIBLE) means a load is running, so the request is swallowed.
     * Otherwise, if web history allows it, the progress view is shown and the view goes back. It
     * returns false when there is no holder or no history, and throws if the delegate was never
     * created.
     */
    @Override
    public final boolean isTabSelected() {
        RoWebViewDelegate roWebViewDelegate = this.intentionPresenter;
        if (roWebViewDelegate != null) {
            WebViewHolder webViewHolder = roWebViewDelegate.holder;
            boolean handled = false;
            if (webViewHolder != null) {
                View loadingView = webViewHolder.getProgress();
                if (loadingView.getVisibility() == 0) {
                    handled = true;
                } else {
                    RoWebViewPresenter presenter = roWebViewDelegate.presenter;
                    handled = presenter.canGoBack();
                    if (handled) {
                        loadingView.setVisibility(0);
                        presenter.goBack();
                    }
                }
            }
            return handled;
        }
        Intrinsics.throwUninitializedPropertyAccessException("intentionPresenter");
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_home_intention, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Fragment parentFragment = getParentFragment();
        // A parent of any other type leaves every field null. Later TabPage calls and onResume
        // then throw.
        if (parentFragment != null && (parentFragment instanceof HomeFragment)) {
            HomeFragment homeFragment = (HomeFragment) parentFragment;
            this.homeHost = new HomeDialogHost(homeFragment);
            this.loginStatusPresenter = new AccountHelper(16, 0);
            AccountHelper presenter = this.loginStatusPresenter;
            // The helper must exist before initialize is called with the DispatchLambda callback,
            // which is why it is assigned and then read back.
            if (presenter != null) presenter.initialize(getContext(), new DispatchLambda(this, 10));
            else {
                Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
                throw null;
            }
            // Created before the delegate, so the error controller is already in place when
            // IntentionWebCallback first uses it.
            this.roErrorPresenter = new ErrorPageController(new RetryAction(this, 0));
            ErrorPageController errorPageController = this.roErrorPresenter;
            if (errorPageController != null) errorPageController.bindLifecycle(this);
            else {
                Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
                throw null;
            }
            ErrorPageController errorPageController2 = this.roErrorPresenter;
            if (errorPageController2 != null) errorPageController2.setUpView(view);
            else {
                Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
                throw null;
            }
            IntentionWebCallback internalCallback = new IntentionWebCallback(this);
            this.intentionPresenter = new RoWebViewDelegate(internalCallback);
            RoWebViewDelegate wrapper = this.intentionPresenter;
            if (wrapper != null) {
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                wrapper.presenter.bindLifecycle(viewLifecycleOwner);
                // All four slots get the same color, so the refresh spinner shows one color
                // throughout.
                int[] colors = new int[4];
                // holder is assigned here, before the swipe layout is set up. scrollToTop,
                // deliverResult and isTabSelected return early while it is null.
                SwipeRefreshLayout swipeRefreshLayout = (wrapper.holder = new WebViewHolder(view, 1)).swipeRefreshLayout;
                int color = swipeRefreshLayout.getContext().getColor(R.color.main);
                colors[0] = color;
                colors[1] = color;
                colors[2] = color;
                colors[3] = color;
                swipeRefreshLayout.setColorSchemeColors(colors);
                swipeRefreshLayout.setOnRefreshListener(new androidx.privacysandbox.ads.adservices.java.internal.a_2(8, swipeRefreshLayout, wrapper));
                swipeRefreshLayout.setEnabled(true);
                WebViewHolder holder = wrapper.holder;
                if (holder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("holder");
                    throw null;
                }
                // The holder was assigned just above, so the null check before this call only
                // fails if that assignment is changed.
                wrapper.setupWebView(holder.webView, new WebViewClientAdapter(wrapper, 1), new ResultCallback(0), null);
                if (this.intentionPresenter != null) {
                    Context requireContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    Bundle arguments = getArguments();
                    // Uses the same argument key as scrollToTop, so the first load and later
                    // reloads get the same push type, or null when there are no arguments.
                    String pushType = arguments != null ? arguments.getString("reproPushType@RoHomeIntentionFragment") : null;
                    wrapper.showHomeIntention(requireContext, pushType);
                    return;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("intentionPresenter");
            throw null;
        }
    }

    /**
     * Clearing homeHost makes web callbacks that arrive after the view is gone skip navigation.
     */
    @Override
    public final void onDestroyView() {
        this.homeHost = null;
        super.onDestroyView();
    }

    /**
     * Refreshes the account token on every resume while attached. It throws if onViewCreated did
     * not run its HomeFragment branch.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Context context = getContext();
        if (context == null) return;

        AccountHelper presenter = this.loginStatusPresenter;
        if (presenter != null) presenter.refreshToken(context);
        else {
            Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
            throw null;
        }
    }
}
