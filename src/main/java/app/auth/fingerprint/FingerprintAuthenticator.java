/*
 * Fingerprint-specific SsoActivityBase whose state hangs on the public view field, which must be
 * set after construction. isFinished reports true only while the view is null, and onAuthFinished
 * casts the view to RSOFingerprintActivity and finishes that activity.
 */
package app.auth.fingerprint;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import app.analytics3.AppLogger;
import app.auth.sso.SsoActivityBase;

import jp.co.prilelor.ridsso.view.fingerprint.RSOFingerprintActivity;

public final class FingerprintAuthenticator extends SsoActivityBase {
    public FingerprintAuthView view;
    public FingerprintManager fingerprintManager;
    public CancellationSignal cancellationSignal;

    @Override
    public String getLogTag() {
        return "c";
    }

    @Override
    public String getErrorPrefix() {
        return "[Fingerprint] ";
    }

    @Override
    public void onAuthFinished() {
        ((RSOFingerprintActivity) this.view).finish();
    }

    @Override
    public boolean isFinished() {
        // Callers treat true as done and skip all further work. The log line uses the same tag and
        // prefix that the two getters return.
        if (view == null) {
            AppLogger.log("c", "[Fingerprint] view is null.");
            return true;
        }
        return false;
    }

    public FingerprintAuthenticator(Activity activity) {
        super(activity);
    }
}
