/*
 * Screen-lock (keyguard) variant of the shared authenticator presenter. Like the fingerprint
 * presenter, it fills the inherited key and preference repositories and casts the activity to its
 * view. It also creates a screen-lock state repository. notifyResult first shows the result, then
 * clears the stored authenticator-finished state. The overrides give keyguard-specific logging.
 */
package jp.co.prilelor.ridsso.view.screenlock;

import android.annotation.TargetApi;
import android.app.Activity;

import androidx.annotation.NonNull;

import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.key.RSOKeyRepository;
import jp.co.prilelor.ridsso.internal.preferences.RSOPreferencesRepository;
import jp.co.prilelor.ridsso.internal.preferences.RSOScreenLockStateRepository;
import jp.co.prilelor.ridsso.view.abstracts.authenticator.RSOAbstractAuthenticatorPresenter;

@TargetApi(21)
public class RSOScreenLockPresenter extends RSOAbstractAuthenticatorPresenter {

    private static final String TAG = "RSOScreenLockPresenter";

    public RSOScreenLockView view;

    public RSOScreenLockStateRepository stateRepository;

    public RSOScreenLockPresenter(@NonNull Activity activity) {
        super(activity);
        // The state repository is built from the activity rather than the application context,
        // unlike the preferences.
        stateRepository = new RSOScreenLockStateRepository(activity);
        keyRepository = new RSOKeyRepository();
        preferences = new RSOPreferencesRepository(activity.getApplicationContext());
        view = (RSOScreenLockView) activity;
        Logger.debug(TAG, "[Keyguard] onCreate");
    }

    @Override
    public boolean isViewDetached() {
        if (view == null) {
            Logger.debug(TAG, "[Keyguard] view is null.");
        }
        return view == null;
    }

    @Override
    public void notifyResult() {
        view.showResult();
        // The finished state is cleared only after the view shows the result, so it stays set
        // until the result has been delivered.
        stateRepository.clearAuthenticatorFinished();
    }

    @Override
    public String getLogPrefix() {
        return "[Keyguard] ";
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

}
