// Stand-in for io.repro.android.Repro, the entry point of the Repro SDK (io.repro:repro-android-sdk), which no
// registry that this build reaches serves. It holds only the static calls that the app makes; each does nothing.
package io.repro.android;

import android.app.Activity;

import io.repro.android.user.UserProfileGender;

public final class Repro {

    private Repro() {
    }

    public static void track(String eventName) {
    }

    public static void setStringUserProfile(String key, String value) {
    }

    public static void setIntUserProfile(String key, int value) {
    }

    public static void setUserGender(UserProfileGender gender) {
    }

    public static void setPushRegistrationID(String registrationId) {
    }

    public static void showInAppMessage(Activity activity) {
    }

    public static void enableInAppMessagesOnForegroundTransition(Activity activity) {
    }
}
