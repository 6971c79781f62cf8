/*
 * Starts a session refresh and waits for its result through a LoginListener that holds this
 * service and the job params. The cache is cleared first, and the listener is then stored under
 * the "afterLogin@ListenerKey" key before the refresh begins. Returning true keeps the job open
 * until jobFinished is called.
 */
package jp.co.solnevan.rikunabinext.service.log;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import app.apply.LoginListener;
import app.resume.sync.SessionCache;

import com.bumptech.glide.manager.a_2;

/** 権限の状態を送信する JobService */
public final class SendPermissionJobService extends JobService {
    public static final a_2 jobId = new a_2(16, 0);

    @Override
    public final boolean onStartJob(JobParameters params) {
        Context context = getApplicationContext();
        if (context == null) {
            return false;
        }

        LoginListener listener = new LoginListener(this, params);
        SessionCache.clear();
        // The listener is put after clear and before refresh, so it is in the map when the refresh
        // starts.
        SessionCache.listeners.put("afterLogin@ListenerKey", listener);
        SessionCache.refresh(context);

        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
