/*
 * Schedules a one-shot TorvanoRemindJobService run through JobScheduler. scheduleRemind picks the
 * target time, which is the next chosen weekday at 15:MM with MM taken from the device ID, and
 * puts the deadline day of week into a Bundle. scheduleRemindInternal turns that time into a
 * minimum latency from now and derives a job ID. It then hands the JobInfo to the system job
 * scheduler.
 */
package app.jobs.schedule;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.dynamite.LoaderUtils;

import jp.co.solnevan.rikunabinext.service.TorvanoRemindJobService;

import calvizo.pusna.rs.PusnaRsManager;

public abstract class RemindJobScheduler {

    /**
     * キナールのリマインド処理を指定日時にスケジューリングする{@link TorvanoRemindJobService}.
     */
    public static void scheduleRemind(RemindSettings remindSettings, Context context) {
        // デバイスIDの先頭1文字(0-F)から 0〜30 分の範囲で送信時刻を分散させる
        String substring = PusnaRsManager.Companion.getInstance(context).getDeviceId().substring(0, 1);
        // Example: a first character of 'A' parses to 10, giving minute 20. A non-hex first
        // character makes parseInt throw NumberFormatException, and an empty ID makes substring
        // throw.
        int minute = Integer.parseInt(substring, 16) * 2;

        Calendar scheduleTime = Calendar.getInstance();
        scheduleTime.setTime(LoaderUtils.nextWeekdayDate(remindSettings.weekday, 15));
        // Hour, minute, seconds and millis are all overwritten, so only the date of
        // nextWeekdayDate's result is kept.
        scheduleTime.set(Calendar.HOUR_OF_DAY, 15);
        scheduleTime.set(Calendar.MINUTE, minute);
        scheduleTime.set(Calendar.SECOND, 0);
        scheduleTime.set(Calendar.MILLISECOND, 0);

        {
            Bundle bundle = new Bundle();
            bundle.putInt("key_deadline_day_of_week", remindSettings.deadlineDayOfWeek);

            scheduleRemindInternal(
                    context,
                    TorvanoRemindJobService.class,
                    scheduleTime,
                    bundle);
        }
    }

    private static void scheduleRemindInternal(Context context, Class<?> cls, Calendar scheduleTime, Bundle extras) {
        JobInfo jobInfo;
        ComponentName componentName = new ComponentName(context, cls);
        // The same class and the same day of month give the same ID, so a new schedule replaces
        // the pending job with that ID. The int sum may wrap.
        int jobId = scheduleTime.get(Calendar.DAY_OF_MONTH) + componentName.hashCode();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Date scheduleDate = scheduleTime.getTime();
        Date currentDate = LoaderUtils.now();
        // 現在時刻から予定時刻までの待ち時間
        long diffMillis = scheduleDate.getTime() - currentDate.getTime();
        long latency = 0;
        // unit is fixed to MILLISECONDS, so latency is simply diffMillis. A target time already in
        // the past gives a negative value.
        switch (unit) {
            case MILLISECONDS:
                latency = diffMillis;
                break;
            case SECONDS:
                latency = diffMillis / 1000;
                break;
            case MINUTES:
                latency = (diffMillis / 1000) / 60;
                break;
            case HOURS:
                latency = ((diffMillis / 1000) / 60) / 60;
                break;
            case DAYS:
                latency = (((diffMillis / 1000) / 60) / 60) / 24;
                break;
            default:
                break;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            jobInfo = jobs.JobInfoApi28.configure(new JobInfo.Builder(jobId, componentName).setTransientExtras(extras).setMinimumLatency(latency)).build();
        } else {
            jobInfo = new JobInfo.Builder(jobId, componentName).setTransientExtras(extras).setMinimumLatency(latency).build();
        }
        Object systemService = context.getSystemService("jobscheduler");
        if (systemService != null) {
            // If there is no scheduler, or the service is of another type, the job is silently not
            // scheduled.
            if (!(systemService instanceof JobScheduler)) {
                systemService = null;
            }
            JobScheduler jobScheduler = (JobScheduler) systemService;
            if (jobScheduler != null) {
                jobScheduler.schedule(jobInfo);
                return;
            }
            return;
        }
    }
}
