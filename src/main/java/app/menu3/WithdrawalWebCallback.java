/*
 * Callback for the withdrawal web view. It opens links in an external browser, with a toast when
 * that fails, and on close marks the host activity's result as RESULT_OK.
 */
package app.menu3;

import android.content.Context;

import jp.co.solnevan.rikunabinext.R;

import app.quit.WebViewCallback;
import app.analytics3.AppLogger;

import calvizo.core.util.ToastUtil;

public final class WithdrawalWebCallback implements WebViewCallback {
    public final WithdrawalWebViewFragment fragment;

    public WithdrawalWebCallback(WithdrawalWebViewFragment withdrawalWebViewFragment) {
        this.fragment = withdrawalWebViewFragment;
    }

    @Override
    public final void openUrl(String url) {
        WithdrawalWebViewFragment withdrawalWebViewFragment = this.fragment;
        // A toast is shown only when the browser cannot be opened and the fragment still has a
        // context; a detached fragment fails silently.
        if (!AppLogger.openBrowser(withdrawalWebViewFragment, url)) {
            Context context = AppLogger.getContextOrNull(withdrawalWebViewFragment);
            if (context != null) {
                ToastUtil.showToast(context, R.string.failure_start_browser);
            }
        }
    }

    @Override
    public final void close() {
        // -1 is Activity.RESULT_OK. The activity is not finished here, so its result only reaches
        // the caller when it finishes later.
        this.fragment.getBaseActivity().setResult(-1);
    }
}
