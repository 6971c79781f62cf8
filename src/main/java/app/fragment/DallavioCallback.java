/*
 * Handles callbacks from the explanation web view of CrossResumeExplainWebViewFragment. Link
 * clicks are matched against three URL kinds. Each kind sends its tracking event at most once per
 * fragment, guarded by the fragment's sent flags, and sets the dialog presenter's suppression
 * mode: enabled for the home URL, disabled for the two pages. URL changes open an external
 * browser, with a toast on failure. Dismissal either shows the suppression dialog or finishes the
 * activity, depending on the mode left by earlier link clicks.
 */
package app.fragment;

import android.content.Context;
import android.text.TextUtils;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter;

import app.analytics3.AppLogger;
import app.common.WebUrls;
import app.tracking2.TrackingEvents;
import app.webview2.ExplainNavigator;
import app.webview2.SuppressionMode;

import calvizo.core.util.ToastUtil;

public final class DallavioCallback implements ExplainNavigator {

    /** The fragment. */
    public final CrossResumeExplainWebViewFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment BreakawayのWebViewを表示しているフラグメント
     */
    public DallavioCallback(final CrossResumeExplainWebViewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 表示中のURLに応じてログを送信し、離脱抑止のモードを切り替える.
     *
     * @param url Link url
     */
    @Override
    public final void onLinkClicked(final String url) {
        // Null and empty URLs are ignored, and URLs matching none of the three checks leave the
        // mode unchanged.
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (WebUrls.isHomeUrl(url)) {
            final Context context = fragment.getContext();
            if (context != null && !fragment.sentCompleteLog) {
                fragment.sentCompleteLog = true;
                TrackingEvents.sendEvent(context, TrackingEvents.ap900RsmScreen);
                com.bumptech.glide.c_2.S(context, 36);
            }
            DallavioSuppressionDialogPresenter presenter = fragment.dialogPresenter;
            presenter.suppressionMode = SuppressionMode.ENABLE_ON_BOARDING;
        } else if (WebUrls.isCf05010Page(url)) {
            final Context context = fragment.getContext();
            // The CF05010 and CF15800 branches share sentOnBoardingLog, so whichever page is
            // reached first sends its event and the other then sends none.
            if (context != null && !fragment.sentOnBoardingLog) {
                fragment.sentOnBoardingLog = true;
                TrackingEvents.sendEvent(context, TrackingEvents.mypageScreen);
            }
            DallavioSuppressionDialogPresenter presenter = fragment.dialogPresenter;
            presenter.suppressionMode = SuppressionMode.DISABLE;
        } else if (WebUrls.isCf15800Page(url)) {
            final Context context = fragment.getContext();
            if (context != null && !fragment.sentOnBoardingLog) {
                fragment.sentOnBoardingLog = true;
                TrackingEvents.sendEvent(context, TrackingEvents.ap903RagScreen);
            }
            DallavioSuppressionDialogPresenter presenter = fragment.dialogPresenter;
            presenter.suppressionMode = SuppressionMode.DISABLE;
        }
    }

    /**
     * ブラウザを開き、開けなかった場合はトーストを表示する.
     *
     * @param url 開くURL
     */
    @Override
    public final void onUrlChanged(final String url) {
        MemberBaseFragment fragment = this.fragment;
        boolean started;
        // Any Throwable from starting the browser counts as a failure, so the user sees the toast
        // and the exception goes no further.
        try {
            started = AppLogger.startBrowser(fragment, url);
        } catch (Throwable e) {
            started = false;
        }
        if (!started) {
            ToastUtil.showToast(fragment.getBaseActivity(), R.string.failure_start_browser);
        }
    }

    @Override
    public final void onDismissed() {
        CrossResumeExplainWebViewFragment fragment = this.fragment;
        DallavioSuppressionDialogPresenter presenter = fragment.dialogPresenter;
        // The mode was last set by onLinkClicked; while suppression is enabled, dismissing shows
        // the dialog instead of leaving the screen.
        if (presenter.isSuppressionEnabled()) {
            fragment.dialogPresenter.showDialog();
        } else {
            BaseFragmentActivity activity = fragment.getBaseActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
