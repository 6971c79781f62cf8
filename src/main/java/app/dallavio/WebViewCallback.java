/*
 * Receives callbacks from the Resume MyPage presenter and acts on the hosting fragment, either by
 * finishing its activity or by opening a URL in an external browser.
 */
package app.dallavio;

import app.analytics3.AppLogger;
import core.NullSafe;
import app.fragment.BaseFragment;
import app.menu.resume.ResumeMyPageCallback;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

import calvizo.core.util.ToastUtil;

public final class WebViewCallback implements ResumeMyPageCallback {

    public final ResumeMyPageWebViewFragment fragment;

    public WebViewCallback(ResumeMyPageWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void forwardRefresh() {
        // Finishes the whole host activity, not just the fragment. Nothing happens when
        // getBaseActivity returns null.
        BaseFragmentActivity activity = fragment.getBaseActivity();
        if (activity != null) activity.finish();
    }

    @Override
    public final void forwardMessage(String url) {
        BaseFragment fragment = this.fragment;
        Object result;
        try {
            // A Boolean result says whether a browser started. A thrown error is wrapped by
            // createFailure so that exceptionOf can detect it.
            result = AppLogger.openBrowser(fragment, url);
        }
        catch (Throwable t) {
            result = AppLogger.createFailure(t);
        }
        // A toast is shown when opening failed or no browser could be started
        if (NullSafe.exceptionOf(result) == null) {
            if (!(Boolean) result) {
                ToastUtil.showToast(fragment.getBaseActivity(), R.string.failure_start_browser);
            }
        }
        else {
            ToastUtil.showToast(fragment.getBaseActivity(), R.string.failure_start_browser);
        }
    }
}
