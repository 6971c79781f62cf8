/*
 * Looks up the progress view, main web view and error web view of one of four layouts, chosen by
 * mode, and holds them until they are cleared. Modes 1, 2 and 3 use the on_boarding, withdrawal
 * and resume_mypage view ids, and any other mode uses the cross_resume_explain ids. For modes 1 to
 * 3, the main web view gets its multiple-window support set, on only for withdrawal, and the error
 * web view is passed to WebUrls.configureWebView with false. In the other mode the views are
 * stored exactly as found. The getters and clear methods behave the same in every mode.
 */
package app.webview2;

import android.view.View;

import app.common.WebUrls;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;
import kotlin.jvm.internal.Intrinsics;

public final class CrossResumeWebViews {
    public final int mode;
    public View progressView;
    public OverScrollableWebView webView;
    public OverScrollableWebView errorWebView;

    public CrossResumeWebViews(View view, int i) {
        this.mode = i;
        // For example, mode 2 passes the first test, fails i != 2 and takes the withdrawal
        // lookups.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    // The branches check the view under different parameter names, so a null view
                    // throws with rootView or fragmentView in the message.
                    Intrinsics.checkNotNullParameter(view, "rootView");
                    this.progressView = view.findViewById(R.id.cross_resume_explain_progress);
                    this.webView = (OverScrollableWebView) view.findViewById(R.id.cross_resume_explain_webview);
                    this.errorWebView = (OverScrollableWebView) view.findViewById(R.id.cross_resume_explain_error);
                    return;
                }
                Intrinsics.checkNotNullParameter(view, "fragmentView");
                this.progressView = view.findViewById(R.id.resume_mypage_progress);
                OverScrollableWebView overScrollableWebView = (OverScrollableWebView) view.findViewById(R.id.resume_mypage_webview);
                // findViewById may return null; the web view is then stored as null and left
                // unconfigured.
                if (overScrollableWebView != null) {
                    overScrollableWebView.getSettings().setSupportMultipleWindows(false);
                } else {
                    overScrollableWebView = null;
                }
                this.webView = overScrollableWebView;
                OverScrollableWebView overScrollableWebView2 = (OverScrollableWebView) view.findViewById(R.id.resume_mypage_error_webview);
                if (overScrollableWebView2 != null) {
                    WebUrls.configureWebView(overScrollableWebView2, false);
                } else {
                    overScrollableWebView2 = null;
                }
                this.errorWebView = overScrollableWebView2;
                return;
            }
            Intrinsics.checkNotNullParameter(view, "fragmentView");
            this.progressView = view.findViewById(R.id.withdrawal_progress);
            OverScrollableWebView overScrollableWebView3 = (OverScrollableWebView) view.findViewById(R.id.withdrawal_webview);
            if (overScrollableWebView3 != null) {
                // Only the withdrawal web view allows multiple windows.
                overScrollableWebView3.getSettings().setSupportMultipleWindows(true);
            } else {
                overScrollableWebView3 = null;
            }
            this.webView = overScrollableWebView3;
            OverScrollableWebView overScrollableWebView4 = (OverScrollableWebView) view.findViewById(R.id.withdrawal_error_webview);
            if (overScrollableWebView4 != null) {
                WebUrls.configureWebView(overScrollableWebView4, false);
            } else {
                overScrollableWebView4 = null;
            }
            this.errorWebView = overScrollableWebView4;
            return;
        }
        Intrinsics.checkNotNullParameter(view, "fragmentView");
        this.progressView = view.findViewById(R.id.on_boarding_progress);
        OverScrollableWebView overScrollableWebView5 = (OverScrollableWebView) view.findViewById(R.id.on_boarding_webview);
        if (overScrollableWebView5 != null) {
            overScrollableWebView5.getSettings().setSupportMultipleWindows(false);
        } else {
            overScrollableWebView5 = null;
        }
        this.webView = overScrollableWebView5;
        OverScrollableWebView overScrollableWebView6 = (OverScrollableWebView) view.findViewById(R.id.on_boarding_error_webview);
        if (overScrollableWebView6 != null) {
            WebUrls.configureWebView(overScrollableWebView6, false);
        } else {
            overScrollableWebView6 = null;
        }
        this.errorWebView = overScrollableWebView6;
    }

    /**
     * Every case returns the same field, so the result does not depend on mode.
     */
    public final OverScrollableWebView getErrorWebView() {
        switch (this.mode) {
            case 0:
                return this.errorWebView;
            case 1:
                return this.errorWebView;
            case 2:
                return this.errorWebView;
            default:
                return this.errorWebView;
        }
    }

    public final View getProgressView() {
        switch (this.mode) {
            case 1:
                return this.progressView;
            case 2:
                return this.progressView;
            default:
                return this.progressView;
        }
    }

    public final OverScrollableWebView getWebView() {
        switch (this.mode) {
            case 0:
                return this.webView;
            case 1:
                return this.webView;
            case 2:
                return this.webView;
            default:
                return this.webView;
        }
    }

    /**
     * Clearing drops only this holder's reference; the web view itself is not destroyed here.
     */
    public final void clearErrorWebView() {
        switch (this.mode) {
            case 0:
                this.errorWebView = null;
                return;
            case 1:
                this.errorWebView = null;
                return;
            case 2:
                this.errorWebView = null;
                return;
            default:
                this.errorWebView = null;
                return;
        }
    }

    /**
     * After this call, getWebView returns null in every mode.
     */
    public final void clearWebView() {
        switch (this.mode) {
            case 0:
                this.webView = null;
                return;
            case 1:
                this.webView = null;
                return;
            case 2:
                this.webView = null;
                return;
            default:
                this.webView = null;
                return;
        }
    }
}
