// Stand-in for the Repro SDK (io.repro.android), which no registry here serves: NOT the real SDK. The tree holds
// some of the SDK's own package-private classes (ActivityTracker, AAIDUtil, Compressor); this is one of the helpers
// they call: it counts the app's started activities and tells whether the activity belongs to the app's
// foreground task, which for this one-task app every activity does.
package io.repro.android;

import android.app.Activity;

final class TaskManager {
    private static int startedActivities;

    private TaskManager() {
    }

    static synchronized boolean onActivityStarted(Activity activity) {
        startedActivities++;
        return true;
    }

    static synchronized boolean onActivityResumed(Activity activity) {
        return true;
    }

    static synchronized boolean onActivityPaused(Activity activity) {
        return true;
    }

    static synchronized boolean onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
        return true;
    }

    /** How many of the app's activities are started (visible). */
    static synchronized int getStartedActivities() {
        return startedActivities;
    }
}
