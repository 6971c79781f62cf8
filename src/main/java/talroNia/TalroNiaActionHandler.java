/*
 * Turns WebView and retry events from an RO page into actions on the owning TalroNiaFragment. Each
 * handler reads one of the fragment's presenters or its base activity, and throws an
 * uninitialized-property exception when the presenter it needs is null. Page type changes are
 * routed by type: a logout, one of three fragments added to the activity, or the fragment's
 * PageNavigator, which may finish the activity. Errors, loaded URLs and resets act on the
 * fragment's ErrorPageController, and a retry requests storage permission.
 */
package talroNia;

import android.content.Context;

import app.account.AccountHelper;
import app.activity.result.PermissionLauncher;
import app.analytics3.AppLogger;
import app.callbacks.CallbackDispatcher;
import app.config.patterns.AppLinkPageType;
import app.config.patterns.BrowserPage;
import app.config.patterns.DeepLinkUri;
import app.config.patterns.DownloadStarter;
import app.config.patterns.ErrorPageController;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageNavigator;
import app.config.patterns.PageType;
import app.config.patterns.RetryListener;
import app.config.patterns.ShareUri;
import app.config.patterns.SitePage;
import app.config.patterns.WebUri;
import kotlin.jvm.internal.Intrinsics;
import app.page.source.WebViewCallback;
import app.nornelio.NorneLioFormFragment;
import app.nornelio.RoJobDetailFragment;
import app.nornelio.RoMediationEntryFragment;
import app.tracking2.UrlRouter;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

public final class TalroNiaActionHandler implements RetryListener, WebViewCallback {
    /**
     * The owner whose presenters, router, permission requester and base activity every handler
     * reads. It is final and never replaced.
     */
    public final TalroNiaFragment fragment;

    public TalroNiaActionHandler(TalroNiaFragment talroNiaFragment) {
        this.fragment = talroNiaFragment;
    }

    /**
     * The five download arguments pass unchanged to the fragment's DownloadStarter, scoped to the
     * fragment through AppLogger.scopeOf.
     */
    @Override
    public final void onDownloadRequested(String str, String str2, String str3, String str4, long j) {
        TalroNiaFragment talroNiaFragment = this.fragment;
        DownloadStarter downloadStarter = talroNiaFragment.fileDownloadPresenter;
        if (downloadStarter != null) {
            downloadStarter.startDownload(AppLogger.scopeOf(talroNiaFragment), str, str2, str3, str4, j);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("fileDownloadPresenter");
            throw null;
        }
    }

    @Override
    public final void onErrorReceived(NetworkErrorPage networkErrorPage) {
        TalroNiaFragment talroNiaFragment = this.fragment;
        ErrorPageController errorPageController = talroNiaFragment.roErrorPresenter;
        if (errorPageController != null) {
            errorPageController.showError(AppLogger.scopeOf(talroNiaFragment), networkErrorPage);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    @Override
    public final void onPageTypeChanged(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        TalroNiaFragment talroNiaFragment = this.fragment;
        BaseFragmentActivity baseFragmentActivity = talroNiaFragment.getBaseActivity();
        // Without a base activity there is nowhere to add fragments or to finish, so the event is
        // dropped.
        if (baseFragmentActivity == null) {
            return;
        }
        // The checks run in order and the first matching type wins. A ShareUri calls logout on the
        // fragment's AccountHelper instead of navigating.
        if (pageType instanceof ShareUri) {
            AccountHelper accountHelper = talroNiaFragment.loginStatusPresenter;
            if (accountHelper != null) {
                accountHelper.logout(AppLogger.scopeOf(talroNiaFragment));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
                throw null;
            }
        } else if (pageType instanceof SitePage || pageType instanceof WebUri || pageType instanceof AppLinkPageType) {
            int i = RoJobDetailFragment.ID;
            baseFragmentActivity.addFragment(RoJobDetailFragment.newInstance(pageType.getUrl()), true, true);
        } else if (pageType instanceof BrowserPage) {
            int i2 = NorneLioFormFragment.ID;
            baseFragmentActivity.addFragment(NorneLioFormFragment.newInstance(pageType.getUrl()), true, true);
        } else if (pageType instanceof DeepLinkUri) {
            int i3 = RoMediationEntryFragment.DEFAULT_INDEX;
            baseFragmentActivity.addFragment(RoMediationEntryFragment.newInstance(pageType.getUrl()), true, true);
        } else {
            PageNavigator pageNavigator = talroNiaFragment.pageRouter;
            // Any other type goes to the PageNavigator. The activity finishes only when navigateTo
            // returns true and isHandledPageType is also true for the same type. When navigateTo
            // returns false, the second call is skipped.
            if (pageNavigator.navigateTo(talroNiaFragment, pageType) && pageNavigator.isHandledPageType(pageType)) {
                baseFragmentActivity.finish();
            }
        }
    }

    @Override
    public final void onUrlLoaded(String str) {
        TalroNiaFragment talroNiaFragment = this.fragment;
        Context requireContext = talroNiaFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        // The URL is routed first, then showMessageOnError is set to true on the error controller,
        // so the flag is on after every loaded URL.
        UrlRouter.route(requireContext, str);
        ErrorPageController errorPageController = talroNiaFragment.roErrorPresenter;
        if (errorPageController != null) {
            errorPageController.showMessageOnError = true;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    @Override
    public final void resetState() {
        ErrorPageController errorPageController = this.fragment.roErrorPresenter;
        if (errorPageController != null) {
            // Hides any error page the controller is showing, and throws if the controller has not
            // been created yet.
            errorPageController.hideError();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    // Asks for storage write permission; the result goes to the dispatcher.
    @Override
    public final void onRetry() {
        TalroNiaFragment talroNiaFragment = this.fragment;
        PermissionLauncher permissionLauncher = talroNiaFragment.storagePermissionRequester;
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(talroNiaFragment, 19);
        // The callback, a CallbackDispatcher given the fragment and 19, is set before launch, so
        // the request runs with this dispatcher in place.
        permissionLauncher.callback = callbackDispatcher;
        permissionLauncher.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
