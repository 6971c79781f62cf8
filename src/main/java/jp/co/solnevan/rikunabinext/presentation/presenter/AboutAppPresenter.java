/*
 * Passes canNavigate, showProgress, hideProgress and openUrl straight to the view it was built
 * with, and as a lifecycle observer re-enables the holder's second button on every resume.
 * onDestroy sets destroyed and drops holder, after which resume leaves the button alone.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.widget.Button;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.aboutapp.AboutAppViewAdapter;

import app.session.AboutAppButtons;

import kotlin.jvm.internal.Intrinsics;

import app.webview2.CrossResumeView;

public final class AboutAppPresenter implements DefaultLifecycleObserver, CrossResumeView {

    public final CrossResumeView view;
    /**
     * Set from outside; while null, resume has no button to enable.
     */
    public AboutAppButtons holder;
    public boolean destroyed;
    public String pendingText;
    /** The version text shown on the screen, set by the fragment before it observes. */
    public String appVersion;

    public AboutAppPresenter(AboutAppViewAdapter view) {
        this.view = view;
    }

    @Override
    public boolean canNavigate() {
        return view.canNavigate();
    }

    @Override
    public void showProgress() {
        view.showProgress();
    }

    @Override
    public void hideProgress() {
        view.hideProgress();
    }

    @Override
    public void openUrl(String url) {
        view.openUrl(url);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        destroyed = true;
        holder = null;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        AboutAppButtons holder = this.holder;
        // destroyed is checked before holder, so nothing is enabled once the owner has been
        // destroyed.
        if (!destroyed) {
            if (holder == null) return;
            // secondButton is cast, so it must be a Button whenever it is non-null.
            Button codeButton = (Button) holder.secondButton;
            if (codeButton == null) return;
            codeButton.setEnabled(true);
        }
    }
}
