/*
 * Checks that the application's start schedules AbTestInitializeJobService, and that running that
 * job loads A/B test cases from a local SdsServer into R2AbtestHandler. setUp opens a new server
 * and tearDown closes it, so each test gets its own. runScheduledJob looks up the pending job that
 * the start registered, builds its JobParameters by reflection and calls onStartJob on a new
 * service instance. The test runs the job twice to check that the server is asked only once while
 * cases are held.
 */
package jp.co.solnevan.rikunabinext.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import calvizo.sds.R2AbtestHandler;
import calvizo.sds.SdsServer;

/** The A/B test cases: the application's start schedules AbTestInitializeJobService, which loads them from the SDS server. */
@RunWith(AndroidJUnit4.class)
public class AbTestInitializeJobServiceTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private SdsServer server;

    @Before
    public void setUp() throws Exception {
        server = new SdsServer(context);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Runs the job that the application's start scheduled, as JobScheduler would; returns onStartJob's answer. */
    private boolean runScheduledJob() throws Exception {
        // Only the job whose service is AbTestInitializeJobService is run; if no such job is
        // pending, the loop ends and AssertionError is thrown.
        for (JobInfo job : context.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (job.getService().getClassName().equals(AbTestInitializeJobService.class.getName())) {
                // JobParameters has no public constructor, so this 13-argument one is looked up by
                // reflection; it passes the job's id, extras and transient extras, with the rest
                // null, 0 or false. If the Android level Robolectric runs has another signature,
                // getConstructor throws NoSuchMethodException.
                JobParameters params = JobParameters.class.getConstructor(android.os.IBinder.class, String.class,
                        int.class, PersistableBundle.class, Bundle.class, android.content.ClipData.class, int.class,
                        boolean.class, boolean.class, boolean.class, android.net.Uri[].class, String[].class,
                        android.net.Network.class).newInstance(null, null, job.getId(), job.getExtras(),
                        job.getTransientExtras(), null, 0, false, false, false, null, null, null);
                return Robolectric.buildService(AbTestInitializeJobService.class).create().get().onStartJob(params);
            }
        }
        throw new AssertionError("the start scheduled no A/B test job");
    }

    @Test
    public void theStartLoadsTheTestCasesOnceADay() throws Exception {
        // write_flg "1", with two cases: TOP_LINDA named B, and HOME_DEADLINE with an empty name.
        server.respond("abtest", "{\"results\":{\"status\":\"OK\",\"write_flg\":\"1\",\"abtests\":["
                + "{\"test_id\":\"TOP_LINDA\",\"abtest_version_id\":\"7\",\"testcase_name\":\"B\"},"
                + "{\"test_id\":\"HOME_DEADLINE\",\"abtest_version_id\":\"8\",\"testcase_name\":\"\"}]}}");

        // onStartJob answers false, yet the cases arrive later, so the test waits on the handler
        // rather than on that answer.
        assertFalse(runScheduledJob());
        SdsServer.waitFor(() -> "B".equals(R2AbtestHandler.getTestcase(context, "TOP_LINDA")));

        assertEquals("B", R2AbtestHandler.getTestcase(context, "TOP_LINDA"));
        // A case with no name counts as none.
        assertEquals(null, R2AbtestHandler.getTestcase(context, "HOME_DEADLINE"));
        SdsServer.Call call = server.calls("abtest").get(0);
        // The request fields: the app's package name, validTestcase "0", and a check interval of
        // 86400000 ms, which is 24 x 60 x 60 x 1000, one day.
        assertEquals(context.getPackageName(), call.fields.get("appIdText"));
        assertEquals("0", call.fields.get("validTestcase"));
        assertEquals("86400000", call.fields.get("debug_checkInterval"));

        // Started again the same day, with cases at hand: the server is not asked again.
        assertFalse(runScheduledJob());
        // The one-second sleep gives any background request time to reach the server before the
        // calls are counted.
        Thread.sleep(1000);
        assertEquals(1, server.calls("abtest").size());
    }
}
