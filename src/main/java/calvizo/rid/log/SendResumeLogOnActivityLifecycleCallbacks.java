package calvizo.rid.log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

/**
 * Send resume log when app returns to the foreground at the start and
 * the returns from background process.
 */
public class SendResumeLogOnActivityLifecycleCallbacks
        implements Application.ActivityLifecycleCallbacks {

    public enum AppStatus {
        BACKGROUND,
        RETURNED_TO_FOREGROUND,
        FOREGROUND }

    /**
     * Starts as FOREGROUND, but the first start still sets RETURNED_TO_FOREGROUND, so a resume log
     * is also sent at app launch.
     */
    public AppStatus mAppStatus = AppStatus.FOREGROUND;

    // To check whether cycle has been returned to foreground.
    public int mCountDisplayingActivity = 0;

    // Whether the last stopped activity was stopped for a configuration change.
    private boolean mIsChangingConfigurations = false;

    @Override
    public void onActivityStarted(Activity activity) {
        {
            // The count rises from 0 to 1 only for the first visible activity after launch or
            // after every activity stopped. Moving between activities keeps it above 0, because
            // the next one starts before the previous one stops, so no log is sent then.
            mCountDisplayingActivity++;
            if (mCountDisplayingActivity == 1 && !mIsChangingConfigurations) {
                mAppStatus = AppStatus.RETURNED_TO_FOREGROUND;
            } else if (mCountDisplayingActivity >= 1) {
                mAppStatus = AppStatus.FOREGROUND;
            }
            mIsChangingConfigurations = false;

            if (AppStatus.RETURNED_TO_FOREGROUND != mAppStatus) {
                return;
            }
        }
        // Sends the resume event with category "__system" and action "resume".
        IntrinsicsKt__IntrinsicsKt.send(null, "__system", "resume", null, null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Reaching 0 marks background, so the next start sends a resume log,
        // unless the activity is only being recreated for a configuration change.
        mCountDisplayingActivity--;
        mIsChangingConfigurations = activity.isChangingConfigurations();
        if (mCountDisplayingActivity == 0 && !mIsChangingConfigurations) {
            mAppStatus = AppStatus.BACKGROUND;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
