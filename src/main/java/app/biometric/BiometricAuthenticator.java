/*
 * Biometric variant of SsoActivityBase that supplies its log tag and error prefix, reports itself
 * finished once its view is null, and closes the view activity when authentication ends.
 * stopListeningBiometric cancels the held CancellationSignal.
 */
package app.biometric;

import android.app.Activity;
import android.os.CancellationSignal;

import app.analytics3.AppLogger;
import app.auth.sso.SsoActivityBase;

import jp.co.prilelor.ridsso.view.biometric.RSOBiometricAuthorizationActivity;

public final class BiometricAuthenticator extends SsoActivityBase {
    public BiometricAuthView view;
    public CancellationSignal cancellationSignal;

    public BiometricAuthenticator(Activity activity) {
        super(activity);
    }

    /**
     * Nulls the signal after cancelling it, so repeated calls do nothing until a new signal is
     * assigned.
     */
    public static void stopListeningBiometric(BiometricAuthenticator biometricAuthenticator) {
        AppLogger.log("b", "[Biometric] stopListeningBiometric");
        CancellationSignal cancellationSignal = biometricAuthenticator.cancellationSignal;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            biometricAuthenticator.cancellationSignal = null;
        }
    }

    @Override
    public final String getErrorPrefix() {
        return "[Biometric] ";
    }

    @Override
    public final String getLogTag() {
        return "b";
    }

    @Override
    public final boolean isFinished() {
        if (this.view != null) {
            return false;
        }
        AppLogger.log("b", "[Biometric] view is null.");
        return true;
    }

    /**
     * Casts view to RSOBiometricAuthorizationActivity before finishing it, so view must be that
     * activity and must not be null here.
     */
    @Override
    public final void onAuthFinished() {
        ((RSOBiometricAuthorizationActivity) this.view).finish();
    }
}
