/*
 * Passes events from the web view delegate back into the search top fragment. A page type either
 * logs the user out or is handed to navigation, error events show or hide the fragment's error
 * page, and opened links go through the URL router. Every method reads presenters that the
 * fragment creates in onViewCreated, so a callback that arrives earlier throws an
 * uninitialized-property exception.
 */
package app.search;

import android.content.Context;

import app.account.AccountHelper;
import app.analytics3.AppLogger;
import app.config.patterns.ErrorPageController;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.ShareUri;
import kotlin.jvm.internal.Intrinsics;
import app.tracking2.UrlRouter;
import ro.braratra.RoWebViewCallback;

public final class SearchTopCallbacks implements RoWebViewCallback {

    public final SearchTopFragment fragment;

    public SearchTopCallbacks(SearchTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageType(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        // Only a ShareUri page type triggers logout, and it returns early, so navigateTo is
        // skipped for that type.
        boolean pageResumed = pageType instanceof ShareUri;
        SearchTopFragment fragment = this.fragment;
        if (pageResumed) {
            AccountHelper loginStatusPresenter = fragment.loginStatusPresenter;
            if (loginStatusPresenter != null) {
                loginStatusPresenter.logout(AppLogger.contextOf(fragment));
                return;
            } else {
                // The Intrinsics call throws by itself, so the following throw never runs; the
                // same pattern recurs below.
                Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
                throw null;
            }
        }
        fragment.pageLifecycleObserver.navigateTo(fragment, pageType);
    }

    @Override
    public final void onEvent(NetworkErrorPage errorPage) {
        SearchTopFragment fragment = this.fragment;
        ErrorPageController errorPresenter = fragment.roErrorPresenter;
        if (errorPresenter != null) {
            errorPresenter.showError(AppLogger.contextOf(fragment), errorPage);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    @Override
    public final void onClose() {
        SearchTopFragment fragment = this.fragment;
        ErrorPageController errorPresenter = fragment.roErrorPresenter;
        if (errorPresenter != null) {
            errorPresenter.hideError();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    @Override
    public final void openUrl(String url) {
        SearchTopFragment fragment = this.fragment;
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        // Routing happens before the error presenter is checked, so the URL is routed even if the
        // presenter is unset.
        UrlRouter.route(requireContext, url);
        ErrorPageController errorPresenter = fragment.roErrorPresenter;
        if (errorPresenter != null) {
            // Set only after UrlRouter.route returns normally.
            errorPresenter.showMessageOnError = true;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }
}
