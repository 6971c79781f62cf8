/*
 * Shows the system biometric prompt from an activity whose window is sized to zero, so the prompt
 * is the only thing visible. onCreate builds a BiometricAuthenticator, fills its fields, hands it
 * the launch intent and any saved bundle, and then shows the prompt if the authenticator's
 * cancellation signal is still live. The authenticator and the activity point at each other
 * through the authenticator field and the authenticator's view field. The back key calls
 * requestAccessToken(null), finish calls finishAuthentication, and onDestroy clears the view
 * reference.
 */
package jp.co.prilelor.ridsso.view.biometric;

import android.accounts.AccountAuthenticatorResponse;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics3.AppLogger;
import biometric.BiometricAuthCallback;
import app.biometric.BiometricAuthView;
import app.biometric.BiometricAuthenticator;

import app.context.AppContextHelper;

import jp.co.solnevan.rikunabinext.R;

import app.auth.jwt.IdTokenSigner;

import jp.co.prilelor.ridsso.internal.key.RSOKeyRepository;

import webview.client.DialogButtonListener;

@TargetApi(29)
public class RSOBiometricAuthorizationActivity extends AppCompatActivity implements BiometricAuthView {

    public BiometricAuthenticator authenticator;

    /**
     * The four strings are stored in order under loginAccount, audience, nonce and oneTimeToken,
     * and the response under authenticatorResponse.
     */
    public static Intent newIntent(Context context, String str, String str2, String str3, String str4, AccountAuthenticatorResponse accountAuthenticatorResponse) {
        return new Intent(context, (Class<?>) RSOBiometricAuthorizationActivity.class).putExtra("loginAccount", str).putExtra("audience", str2).putExtra("nonce", str3).putExtra("oneTimeToken", str4).putExtra("authenticatorResponse", accountAuthenticatorResponse);
    }

    @Override
    public final void finish() {
        // The authenticator is told to finish before the activity itself finishes.
        this.authenticator.finishAuthentication();
        super.finish();
    }

    @Override
    public final void onBackPressed() {
        BiometricAuthenticator biometricAuthenticator = this.authenticator;
        AppLogger.debug("b", "call onBackPressed.");
        // Back does not call super, so the activity stays open and the authenticator decides what
        // happens next.
        biometricAuthenticator.requestAccessToken(null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ridsso_activity_blank);
        // A 0 by 0 window leaves only the biometric prompt on screen.
        getWindow().setLayout(0, 0);
        BiometricAuthenticator biometricAuthenticator = new BiometricAuthenticator(this);
        biometricAuthenticator.authResult = new AppContextHelper(getApplicationContext(), 15);
        biometricAuthenticator.ssoClient = new RSOKeyRepository();
        new IdTokenSigner();
        biometricAuthenticator.cancellationSignal = new CancellationSignal();
        biometricAuthenticator.view = this;
        this.authenticator = biometricAuthenticator;
        // The saved bundle passed here is the one written by onSaveInstanceState, so the validated
        // flag can survive recreation.
        biometricAuthenticator.handleIntent(getIntent(), bundle);
        BiometricAuthenticator current = this.authenticator;
        CancellationSignal cancellationSignal = current.cancellationSignal;
        // A missing or already canceled signal means no prompt is built, and the activity is left
        // without one.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            Context applicationContext = ((RSOBiometricAuthorizationActivity) current.view).getApplicationContext();
            BiometricManager biometricManager = (BiometricManager) applicationContext.getSystemService("biometric");
            // With no biometric service, the code takes the same requestAccessToken(null) path as
            // the back key.
            if (biometricManager == null) {
                current.requestAccessToken(null);
            } else {
                boolean canAuthenticate = biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
                BiometricPrompt.Builder builder = new BiometricPrompt.Builder(((RSOBiometricAuthorizationActivity) current.view)
                        .getApplicationContext())
                        .setTitle(applicationContext.getString(R.string.ridsso_fingerprint_actionbar_title));
                // A cancel button is only offered when biometric authentication is available.
                if (canAuthenticate) {
                    builder.setNegativeButton(applicationContext.getString(android.R.string.cancel),
                            applicationContext.getMainExecutor(), new DialogButtonListener(current, 1));
                } else {
                    // Without a cancel button the prompt must offer the device credential, or
                    // build() refuses it.
                    builder.setDeviceCredentialAllowed(true);
                }
                // The shared cancellation signal lets the authenticator stop the prompt, and
                // results reach BiometricAuthCallback on the main thread.
                builder.build().authenticate(current.cancellationSignal, applicationContext.getMainExecutor(), new BiometricAuthCallback(current));
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the view stops the authenticator from holding or casting a destroyed activity.
        this.authenticator.view = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The flag is saved under "validateOneTimeToken" and read back when the bundle is handed
        // to handleIntent in onCreate.
        bundle.putBoolean("validateOneTimeToken", this.authenticator.oneTimeTokenValidated);
    }
}
