/*
 * Reads and clears two screen-lock flags stored in the private "ridssopref" preferences. Each
 * getter opens the file anew and returns false when its key is absent. Each clear passes the same
 * file name and key to ReproUtil.removePreference.
 */
package jp.co.prilelor.ridsso.internal.preferences;

import android.content.Context;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

public class RSOScreenLockStateRepository {

    @NonNull
    public Context context;

    public RSOScreenLockStateRepository(@NonNull Context context) {
        this.context = context;
    }

    public boolean isAuthenticatorFinished() {
        return context.getSharedPreferences("ridssopref", Context.MODE_PRIVATE).getBoolean("key_screen_lock_authenticator_finish", false);
    }

    public boolean isScreenLockLaunched() {
        return context.getSharedPreferences("ridssopref", Context.MODE_PRIVATE).getBoolean("key_screen_lock_launch", false);
    }

    public void clearAuthenticatorFinished() {
        ReproUtil.removePreference(context, "ridssopref", "key_screen_lock_authenticator_finish");
    }

    public void clearScreenLockLaunch() {
        ReproUtil.removePreference(context, "ridssopref", "key_screen_lock_launch");
    }
}
