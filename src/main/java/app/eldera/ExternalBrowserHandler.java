/*
 * Opens URLs in an external browser for a GalvaNixWebFragment, showing a failure toast when that
 * does not succeed, and finishes the host activity when a click reports a percent below -100.
 */
package app.eldera;

import android.view.View;

import jp.co.solnevan.rikunabinext.R;

import calvizo.core.util.ToastUtil;

import app.analytics3.AppLogger;
import app.fragment.BaseFragment;
import app.ui.click.ClickListener;
import kotlin.jvm.internal.Intrinsics;
import core.NullSafe;

public final class ExternalBrowserHandler implements ClickListener {
    public final GalvaNixWebFragment fragment;

    public ExternalBrowserHandler(GalvaNixWebFragment fragment) {
        this.fragment = fragment;
    }

    public void openBrowser(String url) {
        BaseFragment baseFragment = this.fragment;
        Object result;
        try {
            // result holds either the Boolean from openBrowser or a failure object that wraps the
            // thrown error, and NullSafe.exceptionOf tells the two apart.
            result = AppLogger.openBrowser(baseFragment, url);
        } catch (Throwable e) {
            result = AppLogger.createFailure(e);
        }
        if (NullSafe.exceptionOf(result) == null) {
            // A false result and a thrown error both show the same failure toast.
            if (!(Boolean) result) {
                ToastUtil.showToast(baseFragment.getBaseActivity(), R.string.failure_start_browser);
            }
        } else {
            ToastUtil.showToast(baseFragment.getBaseActivity(), R.string.failure_start_browser);
        }
    }

    @Override // app.ui.click.ClickListener
    public boolean onViewClick(View view, int percent) {
        Intrinsics.checkNotNullParameter(view, "v");
        // For example, -101 finishes the activity and consumes the click, while -100 returns false
        // and leaves it to others.
        if (percent < -100) {
            fragment.getBaseActivity().finish();
            return true;
        }
        return false;
    }
}
