/*
 * Turns WebView events from a RoModalFragment into navigation and error display. URL loads are
 * routed out of the modal until a page-type selection pushes a new fragment and sets the
 * fragment's navigated flag. A selection either logs out, pushes one of three fragments, or hands
 * off to the fragment's PageNavigator. Load errors and finished loads show and hide the error page
 * through the fragment's ErrorPageController. A callback that reads a presenter throws
 * UninitializedPropertyAccessException if it fires before the fragment's onViewCreated has
 * assigned that presenter.
 */
package app.modal;

import android.content.Context;

import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

import app.account.AccountHelper;


import app.analytics3.AppLogger;

import app.config.patterns.AppLinkPageType;

import app.config.patterns.DeepLinkUri;

import app.config.patterns.ErrorPageController;

import app.config.patterns.BrowserPage;

import app.config.patterns.NetworkErrorPage;

import app.config.patterns.PageNavigator;

import app.config.patterns.PageType;

import app.config.patterns.ShareUri;

import app.config.patterns.SitePage;

import app.config.patterns.WebUri;

import app.config.patterns.WebViewEventListener;

import kotlin.jvm.internal.Intrinsics;

import app.nornelio.NorneLioFormFragment;

import app.nornelio.RoJobDetailFragment;

import app.nornelio.RoMediationEntryFragment;

import app.tracking2.UrlRouter;

public final class ModalViewCallbacks implements WebViewEventListener {
    public final RoModalFragment fragment;

    public ModalViewCallbacks(RoModalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadUrl(String url) {
        RoModalFragment fragment = this.fragment;
        // Once a selection has pushed a fragment, later loaded URLs are no longer handed to
        // UrlRouter.
        if (!fragment.navigated) {
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            UrlRouter.route(context, url);
        }
        ErrorPageController errorPresenter = fragment.roErrorPresenter;
        if (errorPresenter == null) {
            // throwUninitializedPropertyAccessException always throws, so the throw null after it
            // is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
        // The flag is set on every load, whether or not the URL was routed.
        errorPresenter.showMessageOnError = true;
    }

    @Override
    public final void onPageTypeSelected(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        RoModalFragment fragment = this.fragment;
        BaseFragmentActivity activity = fragment.getBaseActivity();
        // Without a host activity there is nothing to add fragments to or finish, so the selection
        // is ignored.
        if (activity == null) {
            return;
        }
        // A ShareUri selection logs out through the account helper instead of navigating, and it
        // leaves navigated unchanged.
        if (pageType instanceof ShareUri) {
            AccountHelper accountHelper = fragment.loginStatusPresenter;
            if (accountHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
                throw null;
            }
            accountHelper.logout(AppLogger.contextOf(fragment));
        } else if ((pageType instanceof SitePage) || (pageType instanceof WebUri) || (pageType instanceof AppLinkPageType)) {
            int i = RoJobDetailFragment.ID;
            RoJobDetailFragment fragment2 = RoJobDetailFragment.newInstance(pageType.getUrl());
            boolean z = true;
            boolean addToBackStack = true;
            // Both flags are passed as true, and the second is addToBackStack. Setting navigated
            // afterwards stops onLoadUrl from routing further URLs.
            activity.addFragment(fragment2, z, addToBackStack);
            fragment.navigated = true;
        } else if (pageType instanceof BrowserPage) {
            int i2 = NorneLioFormFragment.ID;
            NorneLioFormFragment fragment3 = NorneLioFormFragment.newInstance(pageType.getUrl());
            boolean z2 = true;
            boolean addToBackStack2 = true;
            activity.addFragment(fragment3, z2, addToBackStack2);
            fragment.navigated = true;
        } else if (pageType instanceof DeepLinkUri) {
            int i3 = RoMediationEntryFragment.DEFAULT_INDEX;
            RoMediationEntryFragment fragment4 = RoMediationEntryFragment.newInstance(pageType.getUrl());
            boolean z3 = true;
            boolean addToBackStack3 = true;
            activity.addFragment(fragment4, z3, addToBackStack3);
            fragment.navigated = true;
        } else {
            // Any other page type goes to PageNavigator. The activity finishes only when
            // navigateTo returns true and isHandledPageType also returns true, so a successful
            // navigation to an unhandled type keeps the activity open.
            PageNavigator navigator = fragment.navigator;
            boolean z = navigator.navigateTo(fragment, pageType);
            if (z && navigator.isHandledPageType(pageType)) {
                activity.finish();
            }
        }
    }

    @Override
    public final void onError(NetworkErrorPage page) {
        RoModalFragment fragment = this.fragment;
        ErrorPageController errorPresenter = fragment.roErrorPresenter;
        if (errorPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
        Context context = AppLogger.contextOf(fragment);
        errorPresenter.showError(context, page);
    }

    @Override
    public final void onLoadFinished() {
        RoModalFragment fragment = this.fragment;
        ErrorPageController errorPresenter = fragment.roErrorPresenter;
        if (errorPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
        // Clears any error page once a load completes.
        errorPresenter.hideError();
    }
}
