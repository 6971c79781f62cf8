/*
 * Sends two A/B test tracking events at most about once a day. The time of the last send is kept
 * in a date preference that is read back through its SharedPreferences and key. After a send, the
 * current time is written back. All work runs on the calling thread, so the job reports no pending
 * work.
 */
package jp.co.solnevan.rikunabinext.service.log;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;

import app.dynamite.LoaderUtils;
import kotlin.jvm.internal.Intrinsics;
import app.prefs.DatePreference;
import app.settings.AppPreferences;
import app.settings.TrackingEvent;
import app.tracking2.TrackingEvents;

import com.bumptech.glide.manager.a_2;

import java.util.Date;

public final class AbTestSendLogJobService extends JobService {
    public static final a_2 jobId = new a_2(13, 0);

    @Override
    public final boolean onStartJob(JobParameters params) {
        Context context = getApplicationContext();
        if (context == null) {
            return false;
        }

        AppPreferences appPreferences = new AppPreferences(context);
        DatePreference lastShownTime = appPreferences.sendAbTestLog;

        // If nothing was ever stored, the preference's default value is used, so the first run
        // compares against that default.
        Date lastShownDate = new Date(((SharedPreferences) lastShownTime.prefs)
                .getLong(((TrackingEvent) lastShownTime.key).key, lastShownTime.defaultValue));

        // 前回からの経過日数を計算する
        long days = LoaderUtils.daysSince(lastShownDate);

        // 前回から1日以上経過していれば送信
        if (days >= 1) {
            // Both slot events are sent together, and then the timestamp is updated once, so a
            // skipped day skips both.
            TrackingEvents.sendEvent(context, TrackingEvents.abTestSlot0);
            TrackingEvents.sendEvent(context, TrackingEvents.abTestSlot1);

            // 送信日時を保存
            Date now = LoaderUtils.now();
            Intrinsics.checkNotNullExpressionValue(now, "getCurrentDate(...)");
            // Writing the current time restarts the one-day window from this run.
            lastShownTime.setValue(now);
        }

        // Returning false tells the system the job is already done, because everything above ran
        // synchronously.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
