/*
 * Chooses how the user should authenticate from the requested amr values, the Android version and
 * the device's capabilities. On Android Q and later only BIOMETRIC or NONE can result; earlier
 * versions try fingerprint first and then screen lock. The screen-lock choice also reads and
 * clears two flags in the ridssopref shared preferences, so repeated calls with the same inputs
 * can return different answers.
 */
package jp.co.prilelor.ridsso.account.delegator;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.List;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

public class LaunchAuthenticationDelegator {

    public enum AuthenticationType {
        BIOMETRIC,
        FINGERPRINT,
        SCREEN,
        NONE;
    }

    /**
     * Zero lets BIOMETRIC be chosen even when canAuthenticate fails, and is required for SCREEN;
     * any other value gives neither.
     */
    public int mode;

    @NonNull
    public Context context;

    @NonNull
    public List<String> amrValues;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public LaunchAuthenticationDelegator(@NonNull final Context context,
                                         @NonNull final List<String> amrValues,
                                         final int mode) {
        this.context = context;
        this.amrValues = amrValues;
        this.mode = mode;
    }

    @NonNull
    public AuthenticationType resolveAuthenticationType() {
        boolean isBioMetricsLogin = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!amrValues.isEmpty()) {
                isBioMetricsLogin = amrValues.contains("urn:recruit:amr:biometric");
            }
            if (isBioMetricsLogin) {
                boolean isBiometricManagerAvailable = false;
                final BiometricManager biometricManager = (BiometricManager) context.getSystemService(Context.BIOMETRIC_SERVICE);
                if (biometricManager != null) {
                    // With mode 0 a non-null BiometricManager is enough, whatever canAuthenticate
                    // reports. A null manager falls through to NONE, since this branch has no
                    // screen-lock fallback.
                    isBiometricManagerAvailable = biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS || mode == 0;
                }
                if (isBiometricManagerAvailable) {
                    return AuthenticationType.BIOMETRIC;
                }
            }
        } else {
            if (!amrValues.isEmpty()) {
                isBioMetricsLogin = amrValues.contains("urn:recruit:amr:touchid");
            }
            boolean isFingerprintAvailable = false;
            if (isBioMetricsLogin) {
                isFingerprintAvailable = ReproUtil.isFingerprintAvailable(context);
            }
            if (isFingerprintAvailable) {
                return AuthenticationType.FINGERPRINT;
            }
            // Reached only when fingerprint was not chosen; it needs the screenlock amr value and
            // a secure keyguard, and a null KeyguardManager counts as unsupported.
            boolean isSupportScreenLock = false;
            final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (!amrValues.isEmpty()) {
                isSupportScreenLock = keyguardManager != null && amrValues.contains("urn:recruit:amr:screenlock")
                        && keyguardManager.isKeyguardSecure();
            }
            if (isSupportScreenLock && mode == 0) {
                // Screen lock is offered only while neither flag is set; otherwise both flags are cleared.
                boolean isAuthenticatorFinish
                        = context.getSharedPreferences("ridssopref", Context.MODE_PRIVATE)
                        .getBoolean("key_screen_lock_authenticator_finish", false);
                boolean isLaunch
                        = context.getSharedPreferences("ridssopref", Context.MODE_PRIVATE)
                        .getBoolean("key_screen_lock_launch", false);
                // Example: with screenlock requested, a secure keyguard, mode 0 and both flags
                // false, SCREEN is returned. If either flag is true, both are removed and NONE is
                // returned, so the next identical call returns SCREEN.
                if (!isAuthenticatorFinish && !isLaunch) {
                    return AuthenticationType.SCREEN;
                } else {
                    ReproUtil.removePreference(context, "ridssopref", "key_screen_lock_authenticator_finish");
                    ReproUtil.removePreference(context, "ridssopref", "key_screen_lock_launch");
                }
            }
        }
        // Also the result whenever the matching amr value is absent, including an empty amrValues
        // list.
        return AuthenticationType.NONE;
    }
}
