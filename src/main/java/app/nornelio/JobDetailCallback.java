/*
 * Receives the page events that RoJobDetailFragment builds its RoPageController with, and turns
 * each into an action on that fragment. Errors and retries go to the fragment's
 * ErrorPageController. Page-type changes choose the next screen or navigation step. URL changes
 * are routed through UrlRouter and arm the error message. The methods that read errorPresenter or
 * loginStatus need the fragment's onViewCreated to have run; before that they throw
 * UninitializedPropertyAccessException.
 */
package app.nornelio;

import android.content.Context;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

import app.account.AccountHelper;
import app.analytics3.AppLogger;
import app.config.patterns.BrowserPage;
import app.config.patterns.DeepLinkUri;
import app.config.patterns.ErrorPageController;
import app.config.patterns.HomePageType;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.SearchPageType;
import app.config.patterns.ShareUri;
import kotlin.jvm.internal.Intrinsics;
import app.tracking2.UrlRouter;
import app.util.pattern.PageEvents;

public final class JobDetailCallback implements PageEvents {
    public final RoJobDetailFragment fragment;

    public JobDetailCallback(RoJobDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(NetworkErrorPage error) {
        RoJobDetailFragment fragment = this.fragment;
        ErrorPageController errorPresenter = fragment.errorPresenter;
        // errorPresenter is a lateinit-style field that the fragment sets in onViewCreated. While
        // it is still null, the Kotlin helper throws UninitializedPropertyAccessException naming
        // roErrorPresenter. The same guard repeats in every method below.
        if (errorPresenter != null) {
            errorPresenter.showError(AppLogger.scopeOf(fragment), error);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    @Override
    public final void onPageTypeChanged(PageType pageType) {
        // The instanceof tests run top to bottom and only the first match acts, so a page type
        // matching two tests takes the earlier branch.
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        boolean z = pageType instanceof SearchPageType;
        RoJobDetailFragment fragment = this.fragment;
        if (z) {
            fragment.pageNavigator.openUrl(fragment, pageType.uri);
        } else if (pageType instanceof HomePageType) {
            fragment.getBaseActivity().setPendingFragment(fragment, true);
        } else if (pageType instanceof ShareUri) {
            AccountHelper accountHelper = fragment.loginStatus;
            if (accountHelper != null) {
                // A ShareUri page logs the member out with the fragment's logging scope. If
                // loginStatus is unset, this throws naming loginStatusPresenter.
                accountHelper.logout(AppLogger.scopeOf(fragment));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
                throw null;
            }
        } else if (pageType instanceof BrowserPage) {
            BaseFragmentActivity baseActivity = fragment.getBaseActivity();
            int i = NorneLioFormFragment.ID;
            // A BrowserPage pushes a NorneLioFormFragment for the page URL, which it receives
            // through its newInstance argument bundle.
            baseActivity.addFragment(NorneLioFormFragment.newInstance(pageType.getUrl()), true, true);
        } else if (pageType instanceof DeepLinkUri) {
            BaseFragmentActivity baseActivity2 = fragment.getBaseActivity();
            int i2 = RoMediationEntryFragment.DEFAULT_INDEX;
            // A DeepLinkUri pushes a RoMediationEntryFragment for the URL, with the same two
            // addFragment flags.
            baseActivity2.addFragment(RoMediationEntryFragment.newInstance(pageType.getUrl()), true, true);
        } else if (fragment.pageNavigator.navigateTo(fragment, pageType) && fragment.pageNavigator.isHandledPageType(pageType)) {
            fragment.getBaseActivity().finish();
        }
    }

    @Override
    public final void onRetry() {
        RoJobDetailFragment fragment = this.fragment;
        ErrorPageController errorPresenter = fragment.errorPresenter;
        if (errorPresenter != null) {
            // A retry here only hides the error view; this method starts no reload itself.
            errorPresenter.hideError();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    /**
     * Every URL change is routed, with no once-per-load guard as in NorneLioCallback. It then arms
     * the error message for later failures.
     */
    @Override
    public final void onUrlChanged(String url) {
        RoJobDetailFragment fragment = this.fragment;
        // requireContext throws IllegalStateException when the fragment is not attached, so URL
        // changes must arrive while it is attached.
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        // Routing runs before the flag is armed, so an exception from UrlRouter leaves
        // showMessageOnError untouched.
        UrlRouter.route(requireContext, url);
        ErrorPageController errorPresenter = fragment.errorPresenter;
        if (errorPresenter != null) {
            errorPresenter.showMessageOnError = true;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }
}
