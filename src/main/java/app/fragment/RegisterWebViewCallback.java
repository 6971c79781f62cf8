package app.fragment;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.regex.Pattern;

import app.analytics3.AppLogger;
import app.common.WebUrls;
import app.tracking2.TrackingEvents;
import core.NullSafe;
import app.webview2.SuppressionMode;
import app.webview2.WebNavigationCallback;
import calvizo.core.util.ToastUtil;
import io.repro.android.Repro;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter;

/**
 * WebNavigationCallback of RegisterMemberWebViewFragment: shows the progress bar while a page
 * loads, tracks the registration pages and opens links that leave the registration in a browser.
 */
public final class RegisterWebViewCallback implements WebNavigationCallback {

    public final RegisterMemberWebViewFragment fragment;

    public RegisterWebViewCallback(RegisterMemberWebViewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Tracks a loaded registration page. The first page, the member completion page (cf_s15200)
     * and the PO completion page (cf_s15800) are told apart; at most one of them is tracked. After
     * member completion the suppression dialog asks about PO registration, and after PO
     * completion it no longer shows.
     */
    @Override
    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = AppLogger.contextOf(fragment);
        if (context == null) {
            return;
        }
        boolean isFirstPage = !TextUtils.isEmpty(Uri.parse(url).getHost())
                && Pattern.compile(".*cf_s11010.jsp.*").matcher(url).find();
        boolean isMemberComplete;
        try {
            isMemberComplete = TextUtils.equals(Uri.parse(url).getLastPathSegment(), "cf_s15200.jsp");
        } catch (Exception e) {
            isMemberComplete = false;
        }
        DallavioSuppressionDialogPresenter presenter = fragment.dialogPresenter;
        if (isFirstPage) {
            TrackingEvents.sendEvent(context, TrackingEvents.registerFirstPageScreen);
        } else if (isMemberComplete) {
            if (presenter != null) {
                presenter.suppressionMode = SuppressionMode.ENABLE_REGISTER_PO;
            }
            TrackingEvents.sendEvent(context, TrackingEvents.ap900RsmScreen);
            Repro.track("completeRegistration");
        } else if (WebUrls.isCf15800Page(url)) {
            if (presenter != null) {
                presenter.suppressionMode = SuppressionMode.DISABLE;
            }
            TrackingEvents.sendEvent(context, TrackingEvents.ap903RagScreen);
            Repro.track("POregistration");
        }
    }

    /** Nothing to do for a page the registration loads itself. */
    @Override
    public void openExternalUrl(String url) {
    }

    /**
     * Opens the URL in a browser. A thrown error and a false result both show the failure toast.
     */
    @Override
    public void onUrlRequested(String url) {
        Object runResult;
        try {
            runResult = AppLogger.openInBrowser(fragment, url);
        } catch (Throwable e) {
            runResult = AppLogger.createFailure(e);
        }
        if (NullSafe.exceptionOf(runResult) != null || !((Boolean) runResult).booleanValue()) {
            ToastUtil.showToast(fragment.getBaseActivity(), R.string.failure_start_browser);
        }
    }

    /** A page starts loading: the progress bar shows. */
    @Override
    public void reload() {
        setProgressVisibility(View.VISIBLE);
    }

    /** The page has loaded or failed: the progress bar hides. */
    @Override
    public void close() {
        setProgressVisibility(View.GONE);
    }

    public void setProgressVisibility(int visibility) {
        View view = fragment.getView();
        View progressBar = (view == null) ? null : view.findViewById(R.id.registerMemberProgressBar);
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }
}
