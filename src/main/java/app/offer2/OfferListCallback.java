/*
 * Forwards events from the offer list's web view to the owning OfferListFragment's presenters and
 * navigators, holding no state of its own. Loaded URLs are always routed, unlike the modal's
 * callbacks, which skip routing after navigating. A page-type change either logs out or goes to
 * the fragment's PageNavigator, and never finishes the activity. Errors, resets and download
 * requests go to the fragment's ErrorPageController and ActivityNavigator, so the fragment's
 * onViewCreated must have run first.
 */
package app.offer2;

import android.content.Context;

import app.config.patterns.ErrorPageController;
import app.config.patterns.PageType;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.ShareUri;

import app.tracking2.UrlRouter;

import app.account.AccountHelper;

import app.analytics3.AppLogger;

import app.ro.list.WebViewListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callbacks from the offer list web view.
 */
public final class OfferListCallback implements WebViewListener {
    public final OfferListFragment fragment;

    public OfferListCallback(OfferListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onUrlLoaded(String url) {
        Context context = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");

        // Routing happens before the error presenter check, so a missing presenter throws only
        // after the URL has been routed.
        UrlRouter.route(context, url);
        ErrorPageController errorPageController = this.fragment.errorPresenter;
        if (errorPageController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }

        errorPageController.showMessageOnError = true;
    }

    @Override
    public final void onPageTypeChanged(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        if (pageType instanceof ShareUri) {
            AccountHelper accountHelper = this.fragment.loginStatusPresenter;
            if (accountHelper != null) {
                accountHelper.logout(AppLogger.getContextOrNull(this.fragment));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
                throw null;
            }
        } else {
            // The boolean from navigateTo is ignored, whereas the modal callback may finish its
            // activity on it.
            this.fragment.pageNavigator.navigateTo(this.fragment, pageType);
        }
    }

    @Override
    public final void onErrorReceived(NetworkErrorPage networkErrorPage) {
        ErrorPageController errorPageController = this.fragment.errorPresenter;
        if (errorPageController != null) {
            errorPageController.showError(AppLogger.getContextOrNull(this.fragment), networkErrorPage);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    @Override
    public final void resetState() {
        ErrorPageController errorPageController = this.fragment.errorPresenter;
        if (errorPageController != null) {
            // Resetting only hides the error view.
            errorPageController.hideError();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    @Override
    public final void onDownloadRequested(String str) {
        // Download requests open a web screen through the fragment's ActivityNavigator rather than
        // downloading in the web view.
        this.fragment.linkHandler.openWebScreen(this.fragment, str);
    }
}
