package jp.co.solnevan.rikunabinext.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowJobService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.co.solnevan.rikunabinext.LocalApi;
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
        MemberDto member = new MemberDto();
        member.memberId = "m1";
        member.token = "t1";
        member.isAutoLogin = true;
        new MemberRepository(context).setMember(member);
    }

    /** The next given weekday after today (a week on when today is that weekday), as "yyyy/MM/dd". */
    static String nextDay(int weekday) {
        Calendar day = Calendar.getInstance();
        do {
            day.add(Calendar.DATE, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) != weekday);
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(day.getTime());
    }

    static String companies(int total, String... endDays) {
        StringBuilder companies = new StringBuilder();
        for (String endDay : endDays) {
            companies.append(companies.length() == 0 ? "" : ",")
                    .append("{\"corp_cd\":\"c\",\"cmpny_nm\":\"Company\",\"rqmt_data\":[{\"rqmt_id\":\"j\",")
                    .append("\"jb_title\":{\"pubmt_end_dy\":\"").append(endDay).append("\"}}]}");
        }
        return "{\"page_no\":1,\"cnsdr_cmpny_cnt\":" + total + ",\"cmpny_data\":[" + companies + "]}";
    }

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
        TorvanoRemindJobService service = Robolectric.buildService(TorvanoRemindJobService.class).create().get();
        JobParameters params = JobParameters.class.getConstructor(android.os.IBinder.class, String.class, int.class,
                PersistableBundle.class, Bundle.class, android.content.ClipData.class, int.class, boolean.class,
                boolean.class, boolean.class, android.net.Uri[].class, String[].class, android.net.Network.class)
                .newInstance(null, null, job.getId(), job.getExtras(), job.getTransientExtras(), null, 0, false, false,
                        false, null, null, null);
        boolean started = service.onStartJob(params);
        ShadowJobService shadow = shadowOf(service);
        for (int i = 0; started && !shadow.getIsJobFinished() && i < 100; i++) {
            Thread.sleep(100);
        }
        assertTrue("finished", !started || shadow.getIsJobFinished());
        return started;
    }

    static List<Notification> posted(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void theMondayReminderTellsOfAJobEndingOnThursdayAndOpensTheExaminationList() throws Exception {
        LocalApi.respond("api_0530", companies(1, nextDay(Calendar.THURSDAY)));

        assertTrue(run(pendingJob(context, Calendar.THURSDAY)));

        List<Notification> posted = posted(context);
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("examination", notification.getChannelId());
        assertEquals(6544, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(null, 6544) == notification ? 6544 : -1);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ExaminationListActivity.class, tap.getSerializableExtra("PUSH_ACTIVITY"));
        assertEquals(6544, tap.getIntExtra("NOTIFICATION_ID", 0));
    }
}
