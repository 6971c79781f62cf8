/*
 * Receives callbacks from the web view controller and turns them into actions on the fragment
 * through its fields. It navigates to page types or logs out, routes external URLs, and shows or
 * hides the error page. Every path except plain navigation reads a presenter that
 * TorvanoTopFragment assigns in onViewCreated, so these callbacks rely on that method having run
 * first.
 */
package torvano.top;

import android.content.Context;

import app.account.AccountHelper;
import app.analytics3.AppLogger;
import app.config.patterns.ErrorPageController;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.ShareUri;
import kotlin.jvm.internal.Intrinsics;
import app.tracking2.UrlRouter;
import app.webview4.WebViewCallbacks;

public final class TorvanoWebViewListener implements WebViewCallbacks {
    public final TorvanoTopFragment fragment;

    public TorvanoWebViewListener(TorvanoTopFragment torvanoTopFragment) {
        this.fragment = torvanoTopFragment;
    }

    @Override
    public void openPageType(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        TorvanoTopFragment torvanoTopFragment = this.fragment;
        // ShareUri (the logout page) is not navigated to; it only clears the member session.
        if (pageType instanceof ShareUri) {
            AccountHelper accountHelper = torvanoTopFragment.loginStatusPresenter;
            if (accountHelper != null) {
                // Returns at once after logout, so a ShareUri never reaches the navigator below.
                accountHelper.logout(AppLogger.scopeOf(torvanoTopFragment));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
                throw null;
            }
        }
        // Every page type other than ShareUri goes to the fragment's PageNavigator, which exists
        // from construction.
        torvanoTopFragment.fragmentHelper.navigateTo(torvanoTopFragment, pageType);
    }

    @Override
    public void openUrl(String str) {
        TorvanoTopFragment torvanoTopFragment = this.fragment;
        // requireContext throws IllegalStateException when the fragment is detached, so nothing is
        // routed in that case.
        Context context = torvanoTopFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        UrlRouter.route(context, str);
        ErrorPageController errorPageController = torvanoTopFragment.roErrorPresenter;
        if (errorPageController != null) {
            // The flag is set only after UrlRouter.route returns; if routing throws, it stays
            // unchanged.
            errorPageController.showMessageOnError = true;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    @Override
    public void showNotice(NetworkErrorPage networkErrorPage) {
        ErrorPageController errorPageController = this.fragment.roErrorPresenter;
        if (errorPageController != null) {
            // The error is shown in the fragment's logging scope, with the page the controller
            // passed in.
            errorPageController.showError(AppLogger.scopeOf(this.fragment), networkErrorPage);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    @Override
    public void close() {
        ErrorPageController errorPageController = this.fragment.roErrorPresenter;
        if (errorPageController != null) {
            // close only hides the error page. It does not close or reset the web view.
            errorPageController.hideError();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }
}
