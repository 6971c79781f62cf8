/*
 * Sends the total apply count as a Firebase event for a logged-in user, using a count already held
 * in the static AppUrlUtil.totalApplyCount. Everything runs synchronously, so the job always
 * reports that it is finished.
 */
package jp.co.solnevan.rikunabinext.service.log;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Bundle;

import app.common.AppUrlUtil;
import app.dynamite.LoaderUtils;
import app.tracking2.TrackingEvents;

import com.bumptech.glide.manager.a_2;

/** 応募総数のログを送信する JobService */
public final class TotalApplyLoginLogJobService extends JobService {
    public static final a_2 jobId = new a_2(19, 0);

    @Override
    public final boolean onStartJob(JobParameters params) {
        Context context = this.getApplicationContext();

        if (context == null) {
            return false;
        }

        if (!LoaderUtils.isLoggedIn(context)) {
            return false;
        }

        Number totalApplyCount = AppUrlUtil.totalApplyCount;
        // A null count means no value is available, and no event is sent.
        if (totalApplyCount != null) {
            // intValue drops any fraction, so a count stored as 12.7 is sent as 12. For example, a
            // stored 12 gives total_apply_count 12.
            int count = totalApplyCount.intValue();
            Bundle totalApplyLoginParams = new Bundle();
            totalApplyLoginParams.putInt("total_apply_count", count);

            TrackingEvents.sendEventWithBundle(context, TrackingEvents.totalApplyItem, totalApplyLoginParams);
        }

        // Returning false marks the job as done, whether or not an event was sent.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }
}
