/*
 * Routes SSO sign-in callbacks and page-open requests straight into SsoLoginActivity, keeping no
 * state of its own. A successful authentication sets RUNNING_RNN_FLOW, shows progress, builds a
 * fresh RnnLoginAfterNonSsoPresenter on the ssoLoginContents view and starts the follow-up login.
 * Errors go to handleErrorCode. Cancel and close only hide or show the progress indicator.
 */
package app.sso2;

import android.net.Uri;
import android.view.ViewGroup;

import app.sso.login.AuthNavigator;
import app.sso.login.AuthResultHandler;
import app.tracking2.SsoEvents;
import app.tracking2.TrackingEvents;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity;
import jp.co.solnevan.rikunabinext.presentation.presenter.auth.RnnLoginAfterNonSsoPresenter;

import calvizo.core.util.ToastUtil;
import kotlin.jvm.internal.Intrinsics;

public final class SsoLoginListener implements AuthResultHandler, AuthNavigator {
    public final SsoLoginActivity activity;

    public SsoLoginListener(SsoLoginActivity ssoLoginActivity) {
        this.activity = ssoLoginActivity;
    }

    /**
     * code and state are null-checked but not used further. Only the redirect uri and codeVerifier
     * reach the activity.
     */
    @Override
    public final void onAuthSuccess(Uri authNResponseRedirectUri, String code, String codeVerifier, String state) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(codeVerifier, "codeVerifier");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(authNResponseRedirectUri, "authNResponseRedirectUri");
        int i = SsoLoginActivity.DEFAULT_ERROR_CODE;
        SsoLoginActivity ssoLoginActivity = this.activity;
        ssoLoginActivity.getClass();
        ssoLoginActivity.loginStatus = LoginState.RUNNING_RNN_FLOW;
        ssoLoginActivity.showProgress();
        ssoLoginActivity.rnnLoginAfterSdkPresenter = new RnnLoginAfterNonSsoPresenter(ssoLoginActivity, (ViewGroup) ssoLoginActivity.findViewById(R.id.ssoLoginContents), new SsoLoginCallback(ssoLoginActivity, 1));
        // The verifier is appended with plain string concatenation and no encoding. A redirect uri
        // of cb?x=1 with verifier v gives cb?x=1&code_verifier=v.
        ssoLoginActivity.startRnnLoginAfterSdk(authNResponseRedirectUri + "&code_verifier=" + codeVerifier);
    }

    /**
     * Only records the ssoLogin tracking event with the application context, with no UI change.
     */
    @Override
    public final void onDone() {
        TrackingEvents.sendEvent(this.activity.getApplicationContext(), SsoEvents.ssoLogin);
    }

    @Override
    public final void onAuthError(int i, String str) {
        int i2 = SsoLoginActivity.DEFAULT_ERROR_CODE;
        this.activity.handleErrorCode(i, str);
    }

    /**
     * When the call U returns false for this activity and url, a failure_start_browser toast is
     * shown. When it returns true, nothing more happens here.
     */
    @Override
    public final void openPage(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        int i = SsoLoginActivity.DEFAULT_ERROR_CODE;
        SsoLoginActivity ssoLoginActivity = this.activity;
        ssoLoginActivity.getClass();
        if (!com.bumptech.glide.c_2.U(ssoLoginActivity, url)) {
            ToastUtil.showToast(ssoLoginActivity, R.string.failure_start_browser);
        }
    }

    @Override
    public final void onCancel() {
        int i = SsoLoginActivity.DEFAULT_ERROR_CODE;
        this.activity.hideProgress();
    }

    /**
     * Shows progress rather than hiding it, the opposite of onCancel.
     */
    @Override
    public final void onClose() {
        int i = SsoLoginActivity.DEFAULT_ERROR_CODE;
        this.activity.showProgress();
    }
}
