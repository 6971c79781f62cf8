/*
 * Lifecycle listener that, whenever an activity is created, fetches the PusnaRsManager instance
 * for that activity and calls registerIfNeeded. Every other callback only rejects null arguments.
 */
package calvizo.pusna.rs;

import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs on every activity creation, including recreations, so registerIfNeeded is invoked
        // many times over the app's life rather than once.
        checkNotNullParameter(activity, "activity");
        // Activityが初めて起動されたとき
        PusnaRsManager.Companion.getInstance(activity).registerIfNeeded();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        checkNotNullParameter(activity, "activity");
        // outState is required to be non-null here, so a null bundle fails immediately.
        checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        checkNotNullParameter(activity, "activity");
    }
}
