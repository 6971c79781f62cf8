/*
 * Requires a logged-in member with a non-null token. It then calls ApiRequests.fetchWithSession
 * with this service, the token and a UsePdtUpdateCallback holding the job parameters, returning
 * true so the job stays open; each failed check returns false instead.
 */
package jp.co.solnevan.rikunabinext.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import com.bumptech.glide.manager.a_2;

import app.base.PushNotificationUtils;
import app.dynamite.LoaderUtils;
import app.jobs.schedule.UsePdtUpdateCallback;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;

public final class UpdateUsePdtJobService extends JobService {

    public static final a_2 retryInterval = new a_2(12, 0);

    @Override
    public final boolean onStartJob(JobParameters params) {
        Context context = getApplicationContext();
        if (context == null) {
            return false;
        }

        if (!LoaderUtils.isLoggedIn(context)) {
            return false;
        }

        MemberDto member = PushNotificationUtils.getLoggedInMember(context);
        String token = member != null ? member.token : null;
        if (token == null) {
            return false;
        }
        ApiRequests.fetchWithSession(this, token, new UsePdtUpdateCallback(this, params));
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}
