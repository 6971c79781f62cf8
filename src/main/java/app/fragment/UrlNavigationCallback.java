/*
 * Callback handed to OnBoardingWebViewPresenter for page loads and external links. onPageLoaded
 * classifies each non-empty URL as an OIDC login page, the home URL or one of two completion
 * pages, and sends a screen event for each. The first completion page reached also sends
 * completion events, guarded by the fragment's completeLogFlag, and switches the fragment's
 * suppression dialog to DISABLE. openUrl tries to open a browser and shows a toast when that
 * fails.
 */
package app.fragment;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics3.AppLogger;
import app.common.AppUrlUtil;
import app.common.WebUrls;
import jp.co.solnevan.rikunabinext.util.WebViewUtil;
import app.eventstore.KarteUtilsKt;
import app.tracking2.AppSystemEvent;
import app.tracking2.TrackingEvents;
import core.NullSafe;
import app.webview2.SuppressionMode;
import app.webview2.UrlCallback;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter;
import calvizo.core.util.ToastUtil;

/**
 * UrlCallback implementation for OnBoardingWebViewFragment.
 */
public final class UrlNavigationCallback implements UrlCallback {

    public final OnBoardingWebViewFragment fragment;

    public UrlNavigationCallback(OnBoardingWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageLoaded(String url) {
        if (url != null) {
            // Null and empty URLs are ignored, and so is a fragment that has no context.
            String urlOpt = !TextUtils.isEmpty(url) ? url : null;
            if (urlOpt != null) {
                OnBoardingWebViewFragment fragment = this.fragment;

                Context context = AppLogger.contextOf(fragment);
                if (context == null) return;

                ThreadLocal threadHolder = WebViewUtil.currentWebView;
                Uri uri = Uri.parse(url);
                // The OIDC pattern is tested only on URLs with a host. For example, a path
                // containing /member/OIDCLogin/ followed by more text matches, sends ap901Screen
                // and returns, so such a page never counts as home or completion.
                if (!TextUtils.isEmpty(uri.getHost())) {
                    Matcher slashMatcher = Pattern.compile(".*/member/OIDCLogin/.*").matcher(url);
                    if (slashMatcher.find()) {
                        TrackingEvents.sendEvent(context, TrackingEvents.ap901Screen);
                        return;
                    }
                }

                // The home check wins; the completion checks run only for URLs that are not home.
                boolean isHome = WebUrls.isHomeUrl(url);
                if (isHome) {
                    TrackingEvents.sendEvent(context, TrackingEvents.ap900RsmScreen);
                    com.bumptech.glide.c_2.S(context, 36);
                } else {
                    boolean isCf050 = WebUrls.isCf05010Page(url);
                    if (isCf050) {
                        // Completion events fire only while completeLogFlag is false. After that
                        // the flag stays true, so reloading this page or reaching the other
                        // completion page sends nothing more, although DISABLE is still applied.
                        if (!fragment.completeLogFlag) {
                            TrackingEvents.sendEvent(context, TrackingEvents.mypageScreen);
                            com.bumptech.glide.c_2.S(context, 37);
                            AppLogger.recordCompletion();
                            AppUrlUtil.handleCompletion();
                            KarteUtilsKt.logFirebaseEvent(context, new AppSystemEvent(1));
                        }
                        fragment.completeLogFlag = true;
                        // After completion the dallavio dialog is disabled. The presenter is null
                        // until onViewCreated has run.
                        DallavioSuppressionDialogPresenter presenter = fragment.dallavioPresenter;
                        if (presenter != null) {
                            presenter.suppressionMode = SuppressionMode.DISABLE;
                        }
                    } else {
                        // The second completion page sends ap903RagScreen in place of mypageScreen
                        // and otherwise follows the same steps as the branch above.
                        boolean isCf158 = WebUrls.isCf15800Page(url);
                        if (isCf158) {
                            if (!fragment.completeLogFlag) {
                                TrackingEvents.sendEvent(context, TrackingEvents.ap903RagScreen);
                                com.bumptech.glide.c_2.S(context, 38);
                                AppLogger.recordCompletion();
                                AppUrlUtil.handleCompletion();
                                KarteUtilsKt.logFirebaseEvent(context, new AppSystemEvent(1));
                            }
                            fragment.completeLogFlag = true;
                            DallavioSuppressionDialogPresenter presenter = fragment.dallavioPresenter;
                            if (presenter != null) {
                                presenter.suppressionMode = SuppressionMode.DISABLE;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void openUrl(String url) {
        MemberBaseFragment fragment = this.fragment;
        Object runResult;
        try {
            // The result of openInBrowser is kept as a plain value, or as a failure wrapped by
            // createFailure when the call throws. NullSafe.exceptionOf then tells the two apart.
            runResult = AppLogger.openInBrowser(fragment, url);
        } catch (Throwable e) {
            runResult = AppLogger.createFailure(e);
        }
        Throwable error = NullSafe.exceptionOf(runResult);
        if (error != null) {
            ToastUtil.showToast(fragment.getBaseActivity(), R.string.failure_start_browser);
        } else if (!((Boolean) runResult).booleanValue()) {
            ToastUtil.showToast(fragment.getBaseActivity(), R.string.failure_start_browser);
        }
    }
}
