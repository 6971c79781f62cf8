/*
 * Routes web view events from the quarovex tab to its fragment. Unlike the intention callback, it
 * ignores QuarovexPage changes, opens URLs outside the web view, and flips the error controller's
 * message flag on cancel instead of on URL open. The ShareUri branch repeats the same tab reload,
 * refresh and AldeRa start sequence.
 */
package app.eldera;

import home.HomeFragment;
import android.content.Context;

import app.analytics3.AppLogger;
import app.config.patterns.ErrorPageController;
import app.config.patterns.QuarovexPage;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.ShareUri;
import kotlin.jvm.internal.Intrinsics;
import app.home.AldeRaPresenter;
import app.home.tabs.HomeTab;
import app.home.tabs.TabLookup;
import app.home.tabs.TabPage;
import jp.co.solnevan.rikunabinext.R;
import calvizo.core.util.ToastUtil;
import webview.WebViewCallback;

/**
 * Passes the quarovex tab's web view events to its fragment: the error page, URL opening and
 * navigation through the home host.
 */
public final class QuarovexWebCallback implements WebViewCallback {

    public final HomeQuarovexFragment fragment;

    public QuarovexWebCallback(HomeQuarovexFragment homeQuarovexFragment) {
        this.fragment = homeQuarovexFragment;
    }

    /**
     * Nothing happens once homeHost is cleared. ShareUri is checked first, then QuarovexPage, and
     * every other page type goes to menuDelegate.
     */
    @Override
    public final void onPageChanged(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        HomeDialogHost dialogHost = this.fragment.homeHost;
        if (dialogHost != null) {
            HomeFragment host = dialogHost.host;
            if (!(pageType instanceof ShareUri)) {
                if (pageType instanceof QuarovexPage) {
                    // Nothing to do for quarovex pages.
                } else {
                    host.menuDelegate.navigateTo(host, pageType);
                }
            } else {
                // Throws before reloading anything when the parent's pager adapter is
                // uninitialized.
                if (host.pagerAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                    throw null;
                }
                com.bumptech.glide.manager.a_2 tabCompanion = HomeTab.Companion;
                TabPage firstPage = TabLookup.findTabFragment(host, 0);
                if (firstPage != null) {
                    firstPage.reload();
                }
                TabPage secondPage = TabLookup.findTabFragment(host, 1);
                if (secondPage != null) {
                    secondPage.reload();
                }
                host.refreshTabFragments();
                AldeRaPresenter taskChain = host.aldeRaTaskChain;
                if (taskChain == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("aldeRaTaskChain");
                    throw null;
                }
                taskChain.start();
            }
        }
    }

    @Override
    public final void onError(NetworkErrorPage networkErrorPage) {
        ErrorPageController errorPageController = this.fragment.roErrorPresenter;
        if (errorPageController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
        // The context may be null here if the fragment is detached. It is passed on unchanged.
        errorPageController.showError(this.fragment.getContext(), networkErrorPage);
    }

    @Override
    public final void onCancel() {
        ErrorPageController errorPageController = this.fragment.roErrorPresenter;
        if (errorPageController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
        errorPageController.showMessageOnError = true;
    }

    @Override
    public final void onRefresh() {
        ErrorPageController errorPageController = this.fragment.roErrorPresenter;
        if (errorPageController != null) {
            errorPageController.hideError();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    /**
     * Tries to open the URL through AppLogger.openInBrowser. Only when that returns false is a
     * failure toast shown, and only if a context can be found. Nothing happens after the view is
     * destroyed.
     */
    @Override
    public final void onOpenUrl(String string) {
        HomeDialogHost dialogHost = this.fragment.homeHost;
        if (dialogHost != null) {
            HomeFragment host = dialogHost.host;
            if (!AppLogger.openInBrowser(host, string)) {
                Context context = AppLogger.contextOf(host);
                if (context != null) {
                    ToastUtil.showToast(context, R.string.failure_start_browser);
                }
            }
        }
    }

    /**
     * Opens the URL in the app's own web screen through the host's listener3, not in an outside
     * browser.
     */
    @Override
    public final void onOpenExternalUrl(String string) {
        HomeDialogHost dialogHost = this.fragment.homeHost;
        if (dialogHost != null) {
            HomeFragment host = dialogHost.host;
            host.listener3.openWebScreen(host, string);
        }
    }
}
