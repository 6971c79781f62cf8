/*
 * Carries the page events of NorneLioFormFragment's RoRetryPageController back to that fragment.
 * The dispatched flag links two calls in order: onLoadStarted clears it, and the next onUrlChanged
 * routes the URL, may report a confirmed transaction to Adjust through its Criteo helper, then
 * sets it. Page-type changes push RoJobDetailFragment or RoMediationEntryFragment, log out, or
 * defer to PageNavigator. Errors and retries go to the fragment's ErrorPageController.
 */
package app.nornelio;

import android.content.Context;
import android.net.Uri;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.criteo.AdjustCriteo;

import app.account.AccountHelper;
import app.analytics3.AppLogger;
import app.common.DatePattern;
import app.config.patterns.AppLinkPageType;
import app.config.patterns.DeepLinkUri;
import app.config.patterns.ErrorPageController;
import app.config.patterns.HomePageType;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageNavigator;
import app.config.patterns.PageType;
import app.config.patterns.SearchPageType;
import app.config.patterns.ShareUri;
import app.config.patterns.SitePage;
import app.config.patterns.WebUri;
import kotlin.jvm.internal.Intrinsics;
import app.push2.LocaleConstants;
import core.NullSafe;
import app.tracking2.UrlRouter;
import app.util.pattern.RetryPageEvents;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Page events for NorneLioFormFragment. The fragment's dispatched flag limits routing and
 * conversion tracking to once per page load.
 */
public final class NorneLioCallback implements RetryPageEvents {
    public final NorneLioFormFragment fragment;

    public NorneLioCallback(NorneLioFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(NetworkErrorPage error) {
        NorneLioFormFragment fragment = this.fragment;
        ErrorPageController errorPresenter = fragment.errorPresenter;
        if (errorPresenter != null) {
            errorPresenter.showError(AppLogger.scopeOf(fragment), error);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    @Override
    public final void onLoadStarted() {
        // Clearing dispatched here re-enables the routing and tracking block in onUrlChanged for
        // the load that is starting.
        fragment.dispatched = false;
    }

    @Override
    public final void onPageTypeChanged(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        NorneLioFormFragment fragment = this.fragment;
        CommonFragmentActivity activity = fragment.getBaseActivity();
        // A detached fragment has no activity, so page-type changes are dropped without any
        // action, including the logout and navigator branches.
        if (activity == null) {
            return;
        }
        if (pageType instanceof SearchPageType) {
            // Search pages are handed to PageNavigator.openUrl with the page type's uri rather
            // than its getUrl value.
            fragment.pageNavigator.openUrl(fragment, pageType.uri);
        } else if (pageType instanceof HomePageType) {
            activity.setPendingFragment(fragment, true);
        } else if (pageType instanceof ShareUri) {
            AccountHelper accountHelper = fragment.loginStatus;
            if (accountHelper != null) {
                // Requires loginStatus from onViewCreated; otherwise this throws naming
                // loginStatusPresenter.
                accountHelper.logout(AppLogger.scopeOf(fragment));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loginStatusPresenter");
                throw null;
            }
        } else if ((pageType instanceof SitePage) || (pageType instanceof WebUri) || (pageType instanceof AppLinkPageType)) {
            int i = RoJobDetailFragment.ID;
            activity.addFragment(RoJobDetailFragment.newInstance(pageType.getUrl()), true, true);
        } else if (pageType instanceof DeepLinkUri) {
            int i2 = RoMediationEntryFragment.DEFAULT_INDEX;
            activity.addFragment(RoMediationEntryFragment.newInstance(pageType.getUrl()), true, true);
        } else {
            PageNavigator pageNavigator = fragment.pageNavigator;
            // isHandledPageType is asked only after navigateTo reports true. The activity finishes
            // only if both are true.
            if (pageNavigator.navigateTo(fragment, pageType)) {
                if (pageNavigator.isHandledPageType(pageType)) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public final void onRetry() {
        NorneLioFormFragment fragment = this.fragment;
        ErrorPageController errorPresenter = fragment.errorPresenter;
        if (errorPresenter != null) {
            // A retry only hides the error view; no reload is triggered here.
            errorPresenter.hideError();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }

    @Override
    public final void onUrlChanged(String url) {
        NorneLioFormFragment fragment = this.fragment;
        // Trace: a load starts and sets dispatched to false. The first URL change routes, may
        // track, and sets dispatched to true. A second URL change in the same load skips this
        // block and only arms the error message.
        if (!fragment.dispatched) {
            Context requireContext = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
            UrlRouter.route(requireContext, url);
            Object parsed;
            // Uri.parse is wrapped so that any Throwable becomes an AppLogger failure value
            // instead of propagating. NullSafe.exceptionOf is null only for a real Uri, so a
            // failed parse leaves uri null and skips tracking.
            try {
                parsed = Uri.parse(url);
            } catch (Throwable th) {
                parsed = AppLogger.createFailure(th);
            }
            Uri uri = NullSafe.exceptionOf(parsed) == null ? (Uri) parsed : null;
            // reaching cf_s01580.jsp reports a transaction to Adjust/Criteo
            if (uri != null && Intrinsics.areEqual(uri.getLastPathSegment(), "cf_s01580.jsp")) {
                // The Criteo helper below fills this event with an empty product list and an id
                // ending in the timestamp; Adjust.trackEvent then sends it.
                AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
                DatePattern datePattern = DatePattern.RESUME_WORK_FROM_TO;
                Date date = new Date();
                Locale locale = LocaleConstants.JAPAN_LOCALE;
                Intrinsics.checkNotNullParameter(locale, "locale");
                // The id timestamp follows yyyyMMddHHmmssSSS in the Japan locale: 4+2+2+2+2+2+3 =
                // 17 digits, down to milliseconds.
                String format = new SimpleDateFormat("yyyyMMddHHmmssSSS", locale).format(date);
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                AdjustCriteo.injectTransactionConfirmedIntoEvent(adjustEvent, Collections.emptyList(), "null" + format, null);
                Adjust.trackEvent(adjustEvent);
            }
            // This is set even when the page was not the tracked one, so only the first URL change
            // of a load is routed.
            fragment.dispatched = true;
        }
        ErrorPageController errorPresenter = fragment.errorPresenter;
        if (errorPresenter != null) {
            // This runs on every URL change, whether or not dispatched was already set. Without
            // errorPresenter, it throws naming roErrorPresenter.
            errorPresenter.showMessageOnError = true;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roErrorPresenter");
            throw null;
        }
    }
}
