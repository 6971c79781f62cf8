/*
 * Resends feedback that was saved to a file after an earlier send failed. It is registered with
 * the Application once a sending round ends with the file still present. On the first activity
 * resume it unregisters itself and reads the saved items from the file. It then passes the items
 * to the send helper, ignoring the two checked exceptions that helper can throw.
 */
package calvizo.sds.ws.callback.feedback;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.util.List;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import calvizo.core.exception.R2SystemException;
import calvizo.sds.ws.dto.feedback.FeedbackRequestDto;

/**
 * 送信できなかったフィードバックを再送信するLifecycle(アイスクリームサンド以上のバージョンで)
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class FeedbackResendingActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * File that holds the unsent feedback items; null or a missing file means there is nothing to
     * resend.
     */
    public File mFeedbackFile;

    public FeedbackResendingActivityLifecycleCallbacks(File feedbackFile) {
        this.mFeedbackFile = feedbackFile;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Unregisters before any check, so each registration triggers at most one resend attempt,
        // even when there is nothing to send.
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);

        // アップロードするフィードバックがない場合は何もしない
        if (mFeedbackFile == null || !mFeedbackFile.exists()) {
            return;
        }
        final Application application = activity.getApplication();
        final File feedbackFile = this.mFeedbackFile;

        // A null result means the file could not be read as feedback, and then no send is
        // attempted.
        final List<FeedbackRequestDto> crashLog = IntrinsicsKt__IntrinsicsKt.readFeedback(feedbackFile);
        if (crashLog != null) {
            try {
                // A failure here is swallowed, so no new resend listener is registered from this
                // path.
                IntrinsicsKt__IntrinsicsKt.send(application, crashLog, feedbackFile);
            } catch (PackageManager.NameNotFoundException | R2SystemException e) {
                // 何もしない
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
