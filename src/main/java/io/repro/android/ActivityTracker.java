/*
 * Lifecycle listener that logs every activity callback and forwards start, resume, pause and stop
 * to TaskManager, which says whether the change is a foreground transition; only then is Mediator
 * told. A boolean intent extra lets an activity opt out of start and resume handling so it begins
 * no session, while its pause and stop are still passed on. Null activities are reported through
 * Assert and ignored.
 */
package io.repro.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

@TargetApi(14)
final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final String INTENT_EXTRA_KEY_PREVENT_CONFIG = "___repro_prevent_session_start___";

    /**
     * Shared by all instances; nothing in this class changes it.
     */
    static boolean isRegistered = false;


    public ActivityTracker() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }

        Log.i("Activity Created: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }

        Log.i("Activity Destroyed: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {

        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }

        Log.i("Activity Paused: " + activity.getLocalClassName());

        // Pause always reaches TaskManager, even for an activity that skipped resume through the
        // opt-out extra.
        boolean isForeground = TaskManager.onActivityPaused(activity);
        if (isForeground) {
            Mediator.activityPaused(activity);
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {

        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }

        Log.i("Activity Resumed: " + activity.getLocalClassName());

        // Skip when the intent asks not to start a session
        if (activity.getIntent() != null && activity.getIntent().getBooleanExtra(INTENT_EXTRA_KEY_PREVENT_CONFIG, false)) {
            return;
        }

        // Mediator is told only when TaskManager returns true for this resume.
        boolean isForeground = TaskManager.onActivityResumed(activity);
        if (isForeground) {
            Mediator.activityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }

        Log.i("Activity SaveInstanceState: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {

        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }

        Log.i("Activity Started: " + activity.getLocalClassName());

        // Skip when the intent asks not to start a session
        if (activity.getIntent() != null && activity.getIntent().getBooleanExtra(INTENT_EXTRA_KEY_PREVENT_CONFIG, false)) {
            // Same opt-out as in onActivityResumed, so such an activity never reaches TaskManager
            // or Mediator on start.
            return;
        }

        boolean isForeground = TaskManager.onActivityStarted(activity);
        if (isForeground) {
            Mediator.activityStarted(activity);
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {

        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }

        Log.i("Activity Stopped: " + activity.getLocalClassName());

        // Like pause, stop is forwarded whatever the intent extra says, so TaskManager can get a
        // stop with no matching start.
        boolean isForeground = TaskManager.onActivityStopped(activity);
        if (isForeground) {
            Mediator.activityStopped(activity);
        }
    }
}
