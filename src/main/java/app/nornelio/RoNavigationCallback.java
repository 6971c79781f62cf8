/*
 * Maps the page events of a RoMediationEntryFragment onto that fragment's roErrorPresenter,
 * loginStatusPresenter and fragmentDelegate fields. Page-type changes log out on a ShareUri, or
 * push RoJobDetailFragment or NorneLioFormFragment. Any other type goes to the fragment's
 * PageNavigator, which may end the activity. Unlike NorneLioCallback, every URL change is routed,
 * with no per-load flag, and then arms the error message.
 */
package app.nornelio;

import android.content.Context;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

import app.account.AccountHelper;
import app.analytics3.AppLogger;
import app.config.patterns.AppLinkPageType;
import app.config.patterns.BrowserPage;
import app.config.patterns.ErrorPageController;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageNavigator;
import app.config.patterns.PageType;
import app.config.patterns.ShareUri;
import app.config.patterns.SitePage;
import app.config.patterns.WebUri;
import kotlin.jvm.internal.Intrinsics;
import app.tracking2.UrlRouter;
import app.util.pattern.PageEventListener;

public final class RoNavigationCallback implements PageEventListener {
    public final RoMediationEntryFragment fragment;

    public RoNavigationCallback(RoMediationEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(NetworkErrorPage error) {
        RoMediationEntryFragment fragment = this.fragment;
        // roErrorPresenter is lateinit-style; if it is unset, this throws
        // UninitializedPropertyAccessException naming it.
        ErrorPageController errorPresenter = fragment.roErrorPresenter;
        if (errorPresenter != null) {
            errorPresenter.showError(AppLogger.scopeOf(fragment), error);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    @Override
    public final void onPageTypeChanged(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        RoMediationEntryFragment fragment = this.fragment;
        BaseFragmentActivity activity = fragment.getBaseActivity();
        // A detached fragment yields no activity, and the event is dropped.
        if (activity == null) {
            return;
        }
        // No SearchPageType or HomePageType branch exists here, so those types reach the
        // PageNavigator fallback below.
        if (pageType instanceof ShareUri) {
            AccountHelper accountHelper = fragment.loginStatusPresenter;
            if (accountHelper != null) {
                accountHelper.logout(AppLogger.scopeOf(fragment));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
                throw null;
            }
        } else if ((pageType instanceof SitePage) || ((pageType instanceof WebUri) || (pageType instanceof AppLinkPageType))) {
            int i = RoJobDetailFragment.ID;
            activity.addFragment(RoJobDetailFragment.newInstance(pageType.getUrl()), true, true);
        } else if (pageType instanceof BrowserPage) {
            int i2 = NorneLioFormFragment.ID;
            // A BrowserPage pushes a NorneLioFormFragment with the page URL as its initial load.
            activity.addFragment(NorneLioFormFragment.newInstance(pageType.getUrl()), true, true);
        } else {
            PageNavigator pageNavigator = fragment.fragmentDelegate;
            // The activity finishes only when navigateTo returns true and isHandledPageType then
            // also returns true.
            if (pageNavigator.navigateTo(fragment, pageType)) {
                if (pageNavigator.isHandledPageType(pageType)) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public final void onRetry() {
        RoMediationEntryFragment fragment = this.fragment;
        ErrorPageController errorPresenter = fragment.roErrorPresenter;
        if (errorPresenter != null) {
            // A retry only hides the error view; the page is not reloaded from here.
            errorPresenter.hideError();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    @Override
    public final void onUrlChanged(String url) {
        RoMediationEntryFragment fragment = this.fragment;
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        // Routing happens on each URL change, and before the flag is set, so an exception here
        // skips arming the error message.
        UrlRouter.route(requireContext, url);
        ErrorPageController errorPresenter = fragment.roErrorPresenter;
        if (errorPresenter != null) {
            errorPresenter.showMessageOnError = true;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }
}
