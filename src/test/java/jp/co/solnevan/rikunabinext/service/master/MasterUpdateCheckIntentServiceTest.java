/*
 * Checks two things about the master update check service: that handling a job makes a call to the
 * api_1110 path, and that launching the app leaves a job for that service pending in the
 * JobScheduler. Calls are read back from LocalApi, which is reset before each test.
 */
package jp.co.solnevan.rikunabinext.service.master;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import androidx.test.core.app.ApplicationProvider;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.StartHost;

/** The master update check reads the stored master hashes (master_hash_table) and asks api_1110 for newer masters. */
@RunWith(AndroidJUnit4.class)
public class MasterUpdateCheckIntentServiceTest {

    @Before
    public void setUp() {
        LocalApi.reset();
    }

    @Test
    public void theCheckAsksTheServerForTheMasters() throws Exception {
        MasterUpdateCheckIntentService service = Robolectric.buildService(MasterUpdateCheckIntentService.class).create().get();
        service.onHandleWork(new Intent());
        // The call can land after onHandleWork returns. The loop polls at most 20 times, each time
        // sleeping 100 ms and idling the main looper one second ahead. It stops early once the
        // path is seen, so the test waits about two seconds of real time at most.
        for (int i = 0; i < 20 && !LocalApi.calls().contains("/rnn/api/api_1110"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(LocalApi.calls().contains("/rnn/api/api_1110"));
    }

    @Test
    public void theAppComingToTheForegroundQueuesTheCheck() throws Exception {
        StartHost.launch();
        Context context = ApplicationProvider.getApplicationContext();
        boolean queued = false;
        for (JobInfo job : context.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            // The |= sets queued if any pending job targets this service. A job for another
            // service cannot clear a match found earlier.
            queued |= job.getService().getClassName().equals(MasterUpdateCheckIntentService.class.getName());
        }
        assertTrue(queued);
    }
}
