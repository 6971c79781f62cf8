// Stand-in for the Repro SDK (io.repro.android), which no registry here serves: NOT the real SDK. The tree holds
// some of the SDK's own package-private classes (ActivityTracker, AAIDUtil, Compressor); this is one of the helpers
// they call: it sends nothing; it keeps the activity that is in front (resumed) and the one that last
// changed state, so that a caller or a test can read them.
package io.repro.android;

import android.app.Activity;

final class Mediator {
    private static Activity resumedActivity;
    private static Activity lastActivity;

    private Mediator() {
    }

    static synchronized void activityStarted(Activity activity) {
        lastActivity = activity;
    }

    static synchronized void activityResumed(Activity activity) {
        lastActivity = activity;
        resumedActivity = activity;
    }

    static synchronized void activityPaused(Activity activity) {
        lastActivity = activity;
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    static synchronized void activityStopped(Activity activity) {
        lastActivity = activity;
    }

    /** The activity in front, or null when none is resumed. */
    static synchronized Activity getResumedActivity() {
        return resumedActivity;
    }

    static synchronized Activity getLastActivity() {
        return lastActivity;
    }
}
