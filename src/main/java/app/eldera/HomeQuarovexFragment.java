/*
 * Runs a second home tab built like the intention tab, but with RoWebViewController and
 * QuarovexWebCallback. onViewCreated sets up the host, error controller, controller, holder and
 * web view in that order, and only under a HomeFragment parent. QuarovexWebCallback reads homeHost
 * and roErrorPresenter from this fragment when events arrive. Of the TabPage methods, only
 * isTabSelected does work: it consumes back presses through web history.
 */
package app.eldera;

import home.HomeFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import app.account.ResultCallback;
import app.config.patterns.ErrorPageController;
import kotlin.jvm.internal.Intrinsics;
import app.home.tabs.HomeTab;
import app.home.tabs.TabPage;
import app.retry.RetryAction;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;
import webview.RoWebViewClient;
import webview.RoWebViewController;
import webview.WebViewHolder;

/**
 * The quarovex home tab. QUAROVEX_TOP_PAGE is loaded once when the view is created; reload,
 * deliverResult and scrollToTop do nothing.
 */
public final class HomeQuarovexFragment extends Fragment implements TabPage {
    /**
     * Cleared in onDestroyView. QuarovexWebCallback checks it before each navigation or URL open.
     */
    public HomeDialogHost homeHost;
    public RoWebViewController quarovexPresenter;
    /**
     * QuarovexWebCallback reads this on errors, cancel and refresh, and throws if it was never
     * set.
     */
    public ErrorPageController roErrorPresenter;

    @Override
    public final HomeTab getTab() {
        return HomeTab.QUAROVEX;
    }

    @Override
    public final void reload() {
    }

    /**
     * Returns true without acting while the progress view is visible (0 is View.VISIBLE).
     * Otherwise it goes back in web history when possible, showing the progress view first, and
     * returns whether it did. With no holder it returns false. With no controller it throws.
     */
    @Override
    public final boolean isTabSelected() {
        RoWebViewController harmonyController = this.quarovexPresenter;
        if (harmonyController != null) {
            WebViewHolder holder = harmonyController.holder;
            if (holder == null) return false;

            View progressView = holder.progressView;
            if (progressView.getVisibility() == 0) {
                return true;
            }

            boolean canGoBack = harmonyController.presenter.canGoBack();
            if (canGoBack) {
                progressView.setVisibility(0);
                harmonyController.presenter.goBack();
            }
            return canGoBack;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("quarovexPresenter");
            throw null;
        }
    }

    @Override
    public final void deliverResult(int i) {
    }

    @Override
    public final void scrollToTop() {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_home_quarovex, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Fragment parentFragment = getParentFragment();
        // Under any other parent nothing is built, and isTabSelected throws on its first call.
        if (parentFragment != null && (parentFragment instanceof HomeFragment)) {
            HomeFragment homeFragment = (HomeFragment) parentFragment;
            this.homeHost = new HomeDialogHost(homeFragment);
            // This is created before the web view controller, so QuarovexWebCallback finds
            // roErrorPresenter set once loading starts.
            this.roErrorPresenter = new ErrorPageController(new RetryAction(this, 1));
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
            QuarovexWebCallback internalCallback = new QuarovexWebCallback(this);
            this.quarovexPresenter = new RoWebViewController(internalCallback);
            RoWebViewController controller = this.quarovexPresenter;
            if (controller != null) {
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                controller.presenter.bindLifecycle(viewLifecycleOwner);
                // The holder is set before setupWebView and before the first load, and isTabSelected
                // depends on it.
                WebViewHolder webViewHolder = controller.holder = new WebViewHolder(view, 0);
                controller.setupWebView(webViewHolder.webView,
                        new RoWebViewClient(controller), new ResultCallback(0), null);
                RoWebViewController presenter = this.quarovexPresenter;
                if (presenter != null) {
                    Context requireContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    String quarovexUrl = ApiConstants.QUAROVEX_TOP_PAGE;
                    Intrinsics.checkNotNullExpressionValue(quarovexUrl, "QUAROVEX_TOP_PAGE");
                    RoWebViewPresenter roWebViewPresenter = presenter.presenter;
                    // The URL is loaded through the presenter's own holder. When that holder is
                    // null, the method returns without loading anything and without an error.
                    webholder.WebViewHolder webViewRef = roWebViewPresenter.holder;
                    if (webViewRef != null) {
                        webViewRef.webView.loadUrl(quarovexUrl);
                        return;
                    }
                    return;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("quarovexPresenter");
            throw null;
        }
    }

    /**
     * Dropping homeHost stops callbacks from navigating or opening URLs after the view is gone.
     */
    @Override
    public final void onDestroyView() {
        this.homeHost = null;
        super.onDestroyView();
    }
}
