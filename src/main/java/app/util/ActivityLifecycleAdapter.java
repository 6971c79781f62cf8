package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.eventstore.KarteUtilsKt;

/**
 * Each hook only checks that its parameters are non-null, so subclasses override just the hooks
 * they need.
 */
public abstract class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        KarteUtilsKt.checkParameterNotNull(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        KarteUtilsKt.checkParameterNotNull(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        KarteUtilsKt.checkParameterNotNull(activity, "activity");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        KarteUtilsKt.checkParameterNotNull(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        KarteUtilsKt.checkParameterNotNull(activity, "activity");
    }

    /**
     * Final, so subclasses cannot override the save-state and destroyed hooks.
     */
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        KarteUtilsKt.checkParameterNotNull(activity, "activity");
        KarteUtilsKt.checkParameterNotNull(outState, "outState");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        KarteUtilsKt.checkParameterNotNull(activity, "activity");
    }
}
