package lock;

import android.app.Activity;

import app.analytics3.AppLogger;
import app.auth.sso.SsoActivityBase;

import jp.co.prilelor.ridsso.internal.preferences.RSOScreenLockStateRepository;
import jp.co.prilelor.ridsso.view.screenlock.RSOScreenLockActivity;

/**
 * The screen-lock authenticator: confirms the device credential through RSOScreenLockActivity,
 * whose launch flags errorListener keeps.
 */
public final class ScreenLockManager extends SsoActivityBase {
    public ScreenLockListener listener;
    public RSOScreenLockStateRepository errorListener;

    public ScreenLockManager(Activity activity) {
        super(activity);
    }

    @Override
    public String getLogTag() {
        return "a";
    }

    @Override
    public String getErrorPrefix() {
        return "[Keyguard] ";
    }

    /**
     * Finished means only that no screen is attached.
     */
    @Override
    public boolean isFinished() {
        if (listener == null) {
            AppLogger.debug("a", "[Keyguard] view is null.");
            return true;
        }
        return false;
    }

    /**
     * listener must be an RSOScreenLockActivity; finishing it closes the screen.
     */
    @Override
    public void onAuthFinished() {
        ((RSOScreenLockActivity) listener).finish();
    }
}
