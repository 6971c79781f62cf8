/*
 * Runs fingerprint authentication on a screen with a hint text and a cancel button, through a
 * FingerprintAuthenticator that the activity builds and wires in onCreate. The sensor is listened
 * to only between onResume and onPause. onResume creates a new cancellation signal and starts
 * authentication, and onPause cancels that signal and clears it. onResume first checks that the
 * authenticator has not finished, that a key pair exists when a login account is set, and that
 * fingerprint is available. A missing key pair ends the flow with error 6, and unavailable
 * fingerprint falls back to requestAccessToken(null).
 */
package jp.co.prilelor.ridsso.view.fingerprint;

import android.accounts.AccountAuthenticatorResponse;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics3.AppLogger;

import app.auth.fingerprint.DelayedFingerprintAction;
import app.auth.fingerprint.FingerprintAuthCallback;
import app.auth.fingerprint.FingerprintAuthView;
import app.auth.fingerprint.FingerprintAuthenticator;

import app.context.AppContextHelper;

import java.security.KeyStoreException;

import jp.co.solnevan.rikunabinext.R;

import app.auth.jwt.IdTokenSigner;

import app.overlay.ClickDispatcher;

import jp.co.prilelor.ridsso.internal.key.RSOKeyRepository;

@SuppressLint({"Registered"})
@TargetApi(23)
public class RSOFingerprintActivity extends AppCompatActivity implements FingerprintAuthView {

    public FingerprintAuthenticator authenticator;

    public TextView hintText;

    public static Intent newIntent(Context context, String str, String str2, String str3, String str4, AccountAuthenticatorResponse accountAuthenticatorResponse) {
        // The four strings are stored in order under loginAccount, audience, nonce and
        // oneTimeToken.
        return new Intent(context, (Class<?>) RSOFingerprintActivity.class).putExtra("loginAccount", str).putExtra("audience", str2).putExtra("nonce", str3).putExtra("oneTimeToken", str4).putExtra("authenticatorResponse", accountAuthenticatorResponse);
    }

    // Errors are shown only once onCreate has set hintText. When an action is given, it runs on
    // the hint view 1500 ms later. With no hint view, neither the text nor the action is posted.
    public final void showError(CharSequence charSequence, DelayedFingerprintAction delayedFingerprintAction) {
        TextView textView = this.hintText;
        if (textView != null) {
            textView.setText(charSequence);
            this.hintText.setTextColor(getColor(R.color.ridsso_fingerprint_authenticate_error_text));
            if (delayedFingerprintAction != null) {
                this.hintText.postDelayed(delayedFingerprintAction, 1500L);
            }
        }
    }

    @Override
    public final void finish() {
        AppLogger.debug("RSOFingerprintActivity", "call finish.");
        this.authenticator.finishAuthentication();
        super.finish();
    }

    @Override
    public final void onBackPressed() {
        AppLogger.debug("RSOFingerprintActivity", "call onBackPressed.");
        // After the authenticator is notified, the default back handling runs and normally
        // finishes the activity through finish() above.
        this.authenticator.requestAccessToken(null);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        AppLogger.debug("RSOFingerprintActivity", "call onCreate.");
        super.onCreate(bundle);
        setContentView(R.layout.ridsso_activity_fingerprint);
        FingerprintAuthenticator fingerprintAuthenticator = new FingerprintAuthenticator(this);
        fingerprintAuthenticator.fingerprintManager = (FingerprintManager) getSystemService("fingerprint");
        fingerprintAuthenticator.ssoClient = new RSOKeyRepository();
        fingerprintAuthenticator.authResult = new AppContextHelper(getApplicationContext(), 15);
        new IdTokenSigner();
        fingerprintAuthenticator.view = this;
        this.authenticator = fingerprintAuthenticator;
        // handleIntent receives the saved bundle, which carries the validateOneTimeToken flag
        // written in onSaveInstanceState.
        fingerprintAuthenticator.handleIntent(getIntent(), bundle);
        setTitle(R.string.ridsso_fingerprint_actionbar_title);
        this.hintText = (TextView) findViewById(R.id.ridsso_fingerprint_hint_text);
        Button button = (Button) findViewById(R.id.ridsso_fingerprint_cancel_button);
        if (button != null) {
            button.setOnClickListener(new ClickDispatcher(this, 1));
        }
    }

    @Override
    public final void onDestroy() {
        AppLogger.debug("RSOFingerprintActivity", "call onDestroy.");
        super.onDestroy();
        // Clearing the view stops the authenticator from reaching a destroyed activity.
        this.authenticator.view = null;
    }

    @Override
    public final void onPause() {
        AppLogger.debug("RSOFingerprintActivity", "call onPause.");
        super.onPause();
        FingerprintAuthenticator fingerprintAuthenticator = this.authenticator;
        AppLogger.debug("c", "[Fingerprint] stopListeningFingerprint");
        CancellationSignal cancellationSignal = fingerprintAuthenticator.cancellationSignal;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // A canceled CancellationSignal stays canceled, so it is cleared here and onResume
            // creates a new one.
            fingerprintAuthenticator.cancellationSignal = null;
        }
    }

    @Override
    public final void onResume() {
        AppLogger.debug("RSOFingerprintActivity", "call onResume.");
        super.onResume();
        FingerprintAuthenticator fingerprintAuthenticator = this.authenticator;
        AppLogger.debug("c", "startListeningFingerprint.");
        // Once the authenticator has finished, a later resume starts no new listening.
        if (!fingerprintAuthenticator.isFinished()) {
            // A stored key is required before an IdToken can be created.
            if (fingerprintAuthenticator.loginAccount != null) {
                try {
                    // The key pair check runs only when a login account is set. With no account,
                    // the flow goes straight to the availability check.
                    if (!fingerprintAuthenticator.ssoClient.hasKeyPair()) {
                        AppLogger.debug("c", "[Fingerprint] Not available create IdToken. Cause, not exist key.");
                        fingerprintAuthenticator.finishWithError(6, "Not available create IdToken. Cause, not exist key.");
                        return;
                    }
                } catch (IllegalStateException | KeyStoreException e) {
                    AppLogger.error("c", "[Fingerprint] " + e.getMessage(), e);
                    fingerprintAuthenticator.finishWithError(6, e.getMessage());
                    return;
                }
            }
            if (!AppLogger.isFingerprintAvailable(((RSOFingerprintActivity) fingerprintAuthenticator.view).getApplicationContext())) {
                AppLogger.debug("c", "[Fingerprint] Not available create IdToken. Cause, not available fingerprint authentication.");
                // When fingerprint is unavailable, the code takes the same
                // requestAccessToken(null) path as the back key.
                fingerprintAuthenticator.requestAccessToken(null);
            } else {
                CancellationSignal signal = fingerprintAuthenticator.cancellationSignal = new CancellationSignal();
                // The null CryptoObject binds no key to the scan, and the null handler sends
                // callbacks on the main thread.
                fingerprintAuthenticator.fingerprintManager.authenticate(null, signal, 0, new FingerprintAuthCallback(fingerprintAuthenticator), null);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stored so that a recreated activity keeps whether the one-time token was already
        // validated.
        bundle.putBoolean("validateOneTimeToken", this.authenticator.oneTimeTokenValidated);
    }

    @Override
    public final void onStart() {
        AppLogger.debug("RSOFingerprintActivity", "call onStart.");
        super.onStart();
    }

    @Override
    public final void onStop() {
        AppLogger.debug("RSOFingerprintActivity", "call onStop.");
        super.onStop();
    }
}
