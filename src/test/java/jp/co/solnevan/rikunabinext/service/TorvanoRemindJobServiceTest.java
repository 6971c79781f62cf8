/*
 * Tests TorvanoRemindJobService, which the application's start schedules as two JobScheduler jobs:
 * one with THURSDAY under key_deadline_day_of_week that runs on Monday, and one with TUESDAY that
 * runs on Saturday, both in the 15:00 hour. companies builds api_0530 pages with chosen end days,
 * reminders and pendingJob find the scheduled jobs, run starts one as JobScheduler would and waits
 * for it to finish, and posted reads the notifications it leaves. setUp resets LocalApi and saves
 * a member, and tearDown logs out and removes the stored device id, since both persist across
 * tests in the process. The tests cover the schedule times, paging through the list, the
 * notification and its tap intent, and the cases where the job does not start.
 */
package jp.co.solnevan.rikunabinext.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowJobService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.base.PushNotificationUtils;
import app.jobs.schedule.RemindJobScheduler;
import app.jobs.schedule.RemindSettings;
import calvizo.pusna.rs.PusnaRsManager;
import calvizo.pusna.rs.internal.data.persistence.PusnaRsPreference;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.activity.torvano.ExaminationListActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import member.storage.MemberRepository;

/** The weekly 気になる reminder: scheduled by the application's start, run by JobScheduler as TorvanoRemindJobService. */
@RunWith(AndroidJUnit4.class)
public class TorvanoRemindJobServiceTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        LocalApi.reset();
        LoggedInMember.save(context);
    }

    /** The stored member and the relay's preferences outlive a test (one per process): none is left behind. */
    @After
    public void tearDown() {
        new MemberRepository(context).logout();
        PusnaRsPreference.SdkPreference.INSTANCE.get(context).edit().remove("device_id").commit();
    }

    /** The next given weekday after today (a week on when today is that weekday), as "yyyy/MM/dd". */
    static String nextDay(int weekday) {
        // Adds at least one day before testing, so today never qualifies: if today is Thursday,
        // nextDay(THURSDAY) is seven days ahead. Locale.US keeps the digits ASCII.
        Calendar day = Calendar.getInstance();
        do {
            day.add(Calendar.DATE, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) != weekday);
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(day.getTime());
    }

    /**
     * total becomes cnsdr_cmpny_cnt, and each end day becomes one company holding one job whose
     * pubmt_end_dy is that day. companies(3, a, b) gives a page of two companies claiming a total
     * of 3, and companies(3) gives an empty cmpny_data. The comma goes only before the second and
     * later entries.
     */
    static String companies(int total, String... endDays) {
        StringBuilder companies = new StringBuilder();
        for (String endDay : endDays) {
            companies.append(companies.length() == 0 ? "" : ",")
                    .append("{\"corp_cd\":\"c\",\"cmpny_nm\":\"Company\",\"rqmt_data\":[{\"rqmt_id\":\"j\",")
                    .append("\"jb_title\":{\"pubmt_end_dy\":\"").append(endDay).append("\"}}]}");
        }
        return "{\"page_no\":1,\"cnsdr_cmpny_cnt\":" + total + ",\"cmpny_data\":[" + companies + "]}";
    }

    /** The reminder jobs pending (the start schedules other jobs too). */
    static int reminders(Context context) {
        // Only jobs of TorvanoRemindJobService are counted; the start schedules jobs of other
        // services as well.
        int reminders = 0;
        for (JobInfo job : context.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            reminders += job.getService().getClassName().equals(TorvanoRemindJobService.class.getName()) ? 1 : 0;
        }
        return reminders;
    }

    /**
     * Matches on the transient extra alone and returns the first pending job whose value equals
     * the given Calendar weekday; if none does, AssertionError is thrown.
     */
    static JobInfo pendingJob(Context context, int deadlineDayOfWeek) {
        for (JobInfo job : context.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (job.getTransientExtras().getInt("key_deadline_day_of_week") == deadlineDayOfWeek) {
                return job;
            }
        }
        throw new AssertionError("no reminder for " + deadlineDayOfWeek);
    }

    /** Runs the job as JobScheduler would start it and waits until the service finishes it; returns onStartJob's answer. */
    static boolean run(JobInfo job) throws Exception {
        // A new service instance for each run, given JobParameters built by reflection from the
        // job's id and extras.
        TorvanoRemindJobService service = Robolectric.buildService(TorvanoRemindJobService.class).create().get();
        JobParameters params = JobParameters.class.getConstructor(android.os.IBinder.class, String.class, int.class,
                PersistableBundle.class, Bundle.class, android.content.ClipData.class, int.class, boolean.class,
                boolean.class, boolean.class, android.net.Uri[].class, String[].class, android.net.Network.class)
                .newInstance(null, null, job.getId(), job.getExtras(), job.getTransientExtras(), null, 0, false, false,
                        false, null, null, null);
        boolean started = service.onStartJob(params);
        ShadowJobService shadow = shadowOf(service);
        // Only when onStartJob answered true, the loop polls up to 100 times at 100 ms, about ten
        // seconds, for the service to call jobFinished.
        for (int i = 0; started && !shadow.getIsJobFinished() && i < 100; i++) {
            Thread.sleep(100);
        }
        // Passes when the job did not start or did finish; a started job still unfinished after
        // the wait fails here.
        assertTrue("finished", !started || shadow.getIsJobFinished());
        return started;
    }

    static List<Notification> posted(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void theMondayReminderTellsOfAJobEndingOnThursdayAndOpensTheExaminationList() throws Exception {
        // One company whose job ends on the coming Thursday, the deadline the Monday reminder
        // tells of.
        LocalApi.respond("api_0530", companies(1, nextDay(Calendar.THURSDAY)));

        assertTrue(run(pendingJob(context, Calendar.THURSDAY)));

        List<Notification> posted = posted(context);
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("examination", notification.getChannelId());
        // The notification is posted under id 6544, and the tap intent carries the same id.
        assertEquals(notification, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(6544));
        // The content PendingIntent's saved intent names ExaminationListActivity as the screen to
        // open.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ExaminationListActivity.class, tap.getSerializableExtra("PUSH_ACTIVITY"));
        assertEquals(6544, tap.getIntExtra("NOTIFICATION_ID", 0));
    }

    /** The day, hour and minute the job runs at: now plus its latency, to the nearest minute. */
    static Calendar runsAt(JobInfo job) {
        Calendar at = Calendar.getInstance();
        // Adding 30_000 before the integer division by 60_000 rounds to the nearest minute: a run
        // time of 12:00:29.999 becomes 12:00, and 12:00:30 becomes 12:01. This absorbs the few
        // milliseconds between scheduling and this check.
        at.setTimeInMillis((System.currentTimeMillis() + job.getMinLatencyMillis() + 30_000) / 60_000 * 60_000);
        return at;
    }

    static void assertRunsAt(JobInfo job, int weekday, int minute) {
        Calendar at = runsAt(job);
        assertEquals(weekday, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(15, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        // The latency is positive and at most 604,800,000 ms, one week.
        assertTrue("within a week", job.getMinLatencyMillis() > 0 && job.getMinLatencyMillis() <= 7L * 24 * 60 * 60 * 1000);
        // The id is the day of the month plus the service's component hash.
        assertEquals(at.get(Calendar.DAY_OF_MONTH) + new ComponentName("jp.co.solnevan.rikunabinext",
                TorvanoRemindJobService.class.getName()).hashCode(), job.getId());
    }

    @Test
    public void theStartSchedulesMondayAndSaturdayAtFifteenSpreadByTheDeviceId() {
        // The first hex digit of the device id times 2 gives the minute: digits 0 to 15 give
        // minutes 0 to 30.
        int minute = Integer.parseInt(PusnaRsManager.Companion.getInstance(context).getDeviceId().substring(0, 1), 16) * 2;

        // Exactly two reminder jobs, although other jobs are pending too.
        assertEquals(2, reminders(context));
        assertRunsAt(pendingJob(context, Calendar.THURSDAY), Calendar.MONDAY, minute);
        assertRunsAt(pendingJob(context, Calendar.TUESDAY), Calendar.SATURDAY, minute);
    }

    @Test
    public void theDeviceIdsFirstHexDigitSpreadsTheRemindersOverHalfAnHourAndReschedulingReplaces() {
        // Each pair is a device id and the expected minute: 0 gives 0, a (10) gives 20, and F (15)
        // gives 30, since parseInt with radix 16 accepts upper case.
        String[][] spread = {{"0b1", "0"}, {"a3f", "20"}, {"F00", "30"}};
        for (String[] deviceId : spread) {
            // commit() stores the id synchronously before scheduleRemind reads it.
            PusnaRsPreference.SdkPreference.INSTANCE.get(context).edit().putString("device_id", deviceId[0]).commit();
            RemindJobScheduler.scheduleRemind(RemindSettings.SATURDAY, context);
            // Still two reminders after each reschedule, so scheduling replaces the pending jobs
            // rather than adding to them, and the Tuesday job moves to the new minute.
            assertEquals(2, reminders(context));
            assertRunsAt(pendingJob(context, Calendar.TUESDAY), Calendar.SATURDAY, Integer.parseInt(deviceId[1]));
        }
    }

    @Test
    public void theListIsReadPageByPageUntilTheTotalAndTheDeadlineCanBeOnALaterPage() throws Exception {
        // Two pages, answered in the order queued: the first has two companies with past end days
        // out of a total of 3, the second has one ending on the coming Tuesday. Having read 2 of
        // 3, the job asks for the next page and finds the deadline there.
        LocalApi.respond("api_0530", companies(3, "2000/01/01", "2000/01/02"));
        LocalApi.respond("api_0530", companies(3, nextDay(Calendar.TUESDAY)));

        assertTrue(run(pendingJob(context, Calendar.TUESDAY)));

        assertEquals(2, LocalApi.calls().size());
        assertEquals(1, posted(context).size());
    }

    @Test
    public void anEmptyPageEndsTheReadingWhenTheTotalIsNeverReached() throws Exception {
        // The first page has 1 of 3 companies, and the second is empty. The empty page stops the
        // reading at two calls, and the Tuesday deadline on the first page still brings one
        // notification.
        LocalApi.respond("api_0530", companies(3, nextDay(Calendar.TUESDAY)));
        LocalApi.respond("api_0530", companies(3));

        assertTrue(run(pendingJob(context, Calendar.TUESDAY)));

        assertEquals(2, LocalApi.calls().size());
        assertEquals(1, posted(context).size());
    }

    @Test
    public void noNotificationWithoutAJobEndingOnTheDeadlineDayOrWhenTheListFails() throws Exception {
        // Ends on Thursday, but the Saturday reminder tells of Tuesday.
        LocalApi.respond("api_0530", companies(1, nextDay(Calendar.THURSDAY)));
        // The Tuesday job finds only a Thursday end day; it starts and finishes but posts nothing.
        assertTrue(run(pendingJob(context, Calendar.TUESDAY)));
        // Nothing queued: the list call fails.
        assertTrue(run(pendingJob(context, Calendar.THURSDAY)));

        // Each run made one list request, and neither posted a notification.
        assertEquals(2, LocalApi.calls().size());
        assertEquals(0, posted(context).size());
    }

    @Test
    public void aMemberWithoutAutoLoginIsLoggedOutBeforeTheReminderWhenTheAppIsNotRunning() throws Exception {
        MemberDto member = new MemberRepository(context).getMember();
        // isAutoLogin false is stored before the job runs.
        member.isAutoLogin = false;
        new MemberRepository(context).setMember(member);
        LocalApi.respond("api_0530", companies(1, nextDay(Calendar.THURSDAY)));

        assertTrue(run(pendingJob(context, Calendar.THURSDAY)));

        // The reminder is still posted, and afterwards nobody is logged in.
        assertEquals(1, posted(context).size());
        assertFalse(app.dynamite.LoaderUtils.isLoggedIn(context));
    }

    @Test
    public void theJobDoesNotStartWhenTheExaminationPushIsOffOrNoOneIsLoggedIn() throws Exception {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Channel 3 of PushNotificationUtils is the examination channel; importance NONE turns it
        // off, and the job answers false.
        NotificationChannel examination = manager.getNotificationChannel(PushNotificationUtils.getChannelId(3));
        examination.setImportance(NotificationManager.IMPORTANCE_NONE);
        manager.createNotificationChannel(examination);
        assertFalse(run(pendingJob(context, Calendar.THURSDAY)));

        // With the channel back on, logging out alone also stops the job from starting.
        examination.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(examination);
        new MemberRepository(context).logout();
        assertFalse(run(pendingJob(context, Calendar.THURSDAY)));

        // Neither declined run made a list request, so both checks come before any call to
        // api_0530.
        assertEquals(0, LocalApi.calls().size());
    }
}
