/*
 * Turns system fingerprint callbacks into UI updates on the authenticator's view, which every
 * method casts to RSOFingerprintActivity. Each callback first asks the authenticator whether it is
 * finished (true once its view is null), and if so does nothing. The error and success callbacks
 * hand a DelayedFingerprintAction to the view, and that action later requests a token. The failed
 * and help callbacks only show a message.
 */
package app.auth.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;
import jp.co.prilelor.ridsso.view.fingerprint.RSOFingerprintActivity;

/**
 * 指紋認証のコールバック.
 * ユーザの指紋入力に応じた表示の制御を行う.
 */
public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    public final FingerprintAuthenticator authenticator;

    public FingerprintAuthCallback(FingerprintAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        if (!authenticator.isFinished()) {
            FingerprintAuthView fingerprintAuthView = authenticator.view;
            // Step 1 makes the action request a token with null once showError runs it.
            DelayedFingerprintAction delayedFingerprintAction = new DelayedFingerprintAction(this, 1);
            ((RSOFingerprintActivity) fingerprintAuthView).showError(errString, delayedFingerprintAction);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A rejected finger only gets a message, and the null action means no token request
        // follows.
        if (!this.authenticator.isFinished()) {
            ((RSOFingerprintActivity) authenticator.view).showError(((RSOFingerprintActivity) authenticator.view).getApplicationContext().getString(R.string.ridsso_fingerprint_authenticate_error), null);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        if (!authenticator.isFinished()) {
            ((RSOFingerprintActivity) authenticator.view).showError(helpString, null);
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if (!authenticator.isFinished()) {
            String successMessage = ((RSOFingerprintActivity) authenticator.view).getApplicationContext().getString(R.string.ridsso_fingerprint_authenticate_success);

            FingerprintAuthView view = authenticator.view;
            DelayedFingerprintAction action = new DelayedFingerprintAction(this, 0);
            RSOFingerprintActivity activity = (RSOFingerprintActivity) view;
            // 成功メッセージを表示し, 少し待ってから後続処理を行う
            TextView messageTextView = activity.hintText;
            // After 1500 ms the step 0 action runs through the view's postDelayed. If hintText is
            // null nothing is posted, so no token is requested.
            if (messageTextView != null) {
                messageTextView.setText(successMessage);
                activity.hintText.setTextColor(activity.getColor(R.color.ridsso_fingerprint_authenticate_success_text));
                activity.hintText.postDelayed(action, 1500L);
            }
        }
    }
}
