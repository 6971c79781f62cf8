// Stand-in for the Repro SDK (io.repro.android.Repro), which no registry here serves: NOT the real SDK.
// It sends nothing anywhere. It keeps what the app hands it (events, user profile, gender, push token, the
// activities that asked for in-app messages) so that a caller or a test can read it back.
package io.repro.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.repro.android.user.UserProfileGender;

public final class Repro {
    private static final List<String> trackedEvents = new ArrayList<>();
    private static final Map<String, Object> userProfile = new LinkedHashMap<>();
    private static UserProfileGender userGender;
    private static String pushRegistrationID;
    private static Activity inAppMessageActivity;
    private static Activity shownInAppMessageActivity;

    private Repro() {
    }

    public static synchronized void track(String eventName) {
        trackedEvents.add(eventName);
    }

    public static synchronized void setStringUserProfile(String key, String value) {
        userProfile.put(key, value);
    }

    public static synchronized void setIntUserProfile(String key, int value) {
        userProfile.put(key, value);
    }

    public static synchronized void setUserGender(UserProfileGender gender) {
        userGender = gender;
    }

    public static synchronized void setPushRegistrationID(String token) {
        pushRegistrationID = token;
    }

    public static synchronized void enableInAppMessagesOnForegroundTransition(Activity activity) {
        inAppMessageActivity = activity;
    }

    public static synchronized void showInAppMessage(Activity activity) {
        shownInAppMessageActivity = activity;
    }

    /** The event names handed to track, oldest first. */
    public static synchronized List<String> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(trackedEvents));
    }

    /** The user profile values handed to setStringUserProfile and setIntUserProfile, by key. */
    public static synchronized Map<String, Object> getUserProfile() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(userProfile));
    }

    public static synchronized UserProfileGender getUserGender() {
        return userGender;
    }

    public static synchronized String getPushRegistrationID() {
        return pushRegistrationID;
    }

    /** The activity last handed to enableInAppMessagesOnForegroundTransition. */
    public static synchronized Activity getInAppMessageActivity() {
        return inAppMessageActivity;
    }

    /** The activity last handed to showInAppMessage. */
    public static synchronized Activity getShownInAppMessageActivity() {
        return shownInAppMessageActivity;
    }
}
