/*
 * Turns events from the offer modal's web view into app actions on the owning OfferModalFragment,
 * reading and writing that fragment's fields rather than holding state of its own. onPageNavigate
 * does one of three things: it logs out for ShareUri, pushes one of three fragments for
 * URL-bearing page types, or hands the type to the fragment's PageNavigator, which may finish the
 * activity. Each fragment push sets the fragment's navigated flag, and showToast checks that flag
 * before routing a URL. Error display and retry go to the fragment's ErrorPageController. The
 * fragment's onViewCreated must have set its presenter fields first, or these calls throw
 * UninitializedPropertyAccessException.
 */
package app.offer2;

import android.content.Context;

import app.config.patterns.PageType;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.AppLinkPageType;
import app.config.patterns.BrowserPage;
import app.config.patterns.SitePage;
import app.config.patterns.DeepLinkUri;
import app.config.patterns.ShareUri;
import app.config.patterns.WebUri;
import app.config.patterns.ErrorPageController;
import app.config.patterns.PageNavigator;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

import app.tracking2.UrlRouter;

import app.account.AccountHelper;

import app.nornelio.NorneLioFormFragment;
import app.nornelio.RoJobDetailFragment;
import app.nornelio.RoMediationEntryFragment;

import app.analytics3.AppLogger;

import app.ro.list.WebViewCallbacks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callbacks from the offer modal web view.
 */
public final class ModalCallback implements WebViewCallbacks {
    /**
     * Owner whose presenters, navigator and navigated flag every callback here reads or writes.
     */
    public final OfferModalFragment fragment;

    public ModalCallback(OfferModalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageNavigate(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        BaseFragmentActivity baseActivity = this.fragment.getBaseActivity();
        // When getBaseActivity() returns null the whole event is dropped, including the ShareUri
        // logout.
        if (baseActivity != null) {
            if (pageType instanceof ShareUri) {
                // A ShareUri ends the session through the fragment's AccountHelper; no fragment is
                // pushed and navigated stays unchanged.
                AccountHelper accountHelper = fragment.loginStatusPresenter;
                if (accountHelper != null) {
                    accountHelper.logout(AppLogger.getContextOrNull(this.fragment));
                } else {
                    // Intrinsics.throwUninitializedPropertyAccessException throws, so the throw
                    // null after it is not reached.
                    Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
                    throw null;
                }
            } else if ((pageType instanceof SitePage) || ((pageType instanceof WebUri) || (pageType instanceof AppLinkPageType))) {
                int entryFormCompanion = NorneLioFormFragment.ID;
                // The three pushing branches differ only in which fragment class receives
                // pageType.getUrl().
                baseActivity.addFragment(NorneLioFormFragment.newInstance(pageType.getUrl()), true, true);
                // Marks the modal as having navigated away, so later showToast calls only set the
                // error flag.
                this.fragment.navigated = true;
            } else if (pageType instanceof BrowserPage) {
                int jobDetailCompanion = RoJobDetailFragment.ID;
                baseActivity.addFragment(RoJobDetailFragment.newInstance(pageType.getUrl()), true, true);
                this.fragment.navigated = true;
            } else if (pageType instanceof DeepLinkUri) {
                int mediationEntryCompanion = RoMediationEntryFragment.DEFAULT_INDEX;
                baseActivity.addFragment(RoMediationEntryFragment.newInstance(pageType.getUrl()), true, true);
                this.fragment.navigated = true;
            } else {
                PageNavigator pageNavigator = this.fragment.pageNavigator;
                // navigateTo is always called here; the activity finishes only if it returns true
                // and isHandledPageType also returns true, and the && skips isHandledPageType when
                // navigateTo returns false.
                if (pageNavigator.navigateTo(this.fragment, pageType) && pageNavigator.isHandledPageType(pageType)) {
                    baseActivity.finish();
                }
            }
        }
    }

    @Override
    public final void showError(NetworkErrorPage networkErrorPage) {
        ErrorPageController errorPageController = this.fragment.errorPresenter;
        if (errorPageController != null) {
            errorPageController.showError(AppLogger.getContextOrNull(this.fragment), networkErrorPage);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    @Override
    public final void onRetry() {
        ErrorPageController errorPageController = this.fragment.errorPresenter;
        if (errorPageController != null) {
            // Retry only hides the error view; no reload is started from this method.
            errorPageController.hideError();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    @Override
    public final void showToast(String str) {
        // URLs arriving after this modal has pushed a fragment are not routed.
        if (!this.fragment.navigated) {
            Context context = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");

            UrlRouter.route(context, str);
        }
        // The error flag is set whether or not the URL was routed, and a missing error presenter
        // throws only after routing has already happened.
        ErrorPageController errorPageController = this.fragment.errorPresenter;
        if (errorPageController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }

        errorPageController.showMessageOnError = true;
    }
}
