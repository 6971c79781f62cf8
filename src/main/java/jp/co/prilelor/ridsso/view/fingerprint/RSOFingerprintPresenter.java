/*
 * Fingerprint variant of the shared authenticator presenter. The constructor fetches the system
 * fingerprint service and fills the inherited key and preference repositories. It also uses the
 * activity itself as the view, so the activity must implement RSOFingerprintView or the cast
 * throws ClassCastException. The overrides report a null view as detached, pass results to the
 * view, and supply a fingerprint log prefix and tag.
 */
package jp.co.prilelor.ridsso.view.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.key.RSOKeyRepository;
import jp.co.prilelor.ridsso.internal.preferences.RSOPreferencesRepository;
import jp.co.prilelor.ridsso.view.abstracts.authenticator.RSOAbstractAuthenticatorPresenter;

@TargetApi(23)
public class RSOFingerprintPresenter extends RSOAbstractAuthenticatorPresenter {

    private static final String TAG = "RSOFingerprintPresenter";

    public RSOFingerprintView view;
    public CancellationSignal cancellationSignal;

    @NonNull
    public FingerprintManager fingerprintManager;

    public RSOFingerprintPresenter(@NonNull Activity activity) {
        super(activity);
        // "fingerprint" is the value of Context.FINGERPRINT_SERVICE; the service can be null on
        // devices without it.
        fingerprintManager = (FingerprintManager) activity.getSystemService("fingerprint");
        keyRepository = new RSOKeyRepository();
        preferences = new RSOPreferencesRepository(activity.getApplicationContext());
        view = (RSOFingerprintView) activity;
    }

    @Override
    public boolean isViewDetached() {
        if (view == null) {
            Logger.debug(TAG, "[Fingerprint] view is null.");
        }
        return view == null;
    }

    @Override
    public void notifyResult() {
        // Assumes an attached view; a null view here throws NullPointerException.
        view.showResult();
    }

    @Override
    public String getLogPrefix() {
        return "[Fingerprint] ";
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

}
