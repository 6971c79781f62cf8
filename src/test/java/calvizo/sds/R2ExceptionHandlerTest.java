package calvizo.sds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.time.Duration;

@RunWith(AndroidJUnit4.class)
public class R2ExceptionHandlerTest {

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

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; waited < 10000 && !done.getAsBoolean(); waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aCrashIsReported() throws Exception {
        server.respond("report", "{\"results\":{\"api_version\":\"1.0\",\"results_available\":\"1\",\"results_returned\":\"1\",\"results_start\":\"1\",\"status\":\"OK\",\"message\":\"\",\"summary\":{\"app_id\":\"a\",\"summary_id\":\"s\"}}}");
        Thread.UncaughtExceptionHandler platform = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        R2ExceptionHandler.init(context);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Thread.setDefaultUncaughtExceptionHandler(platform);
        File file = context.getFileStreamPath("R2EXCEPTION.txt");
        waitFor(() -> !file.exists());
        System.out.println("CALLS " + server.calls.size() + " exists " + file.exists());
        System.out.println("WORK " + androidx.work.WorkManager.getInstance(context).getWorkInfosForUniqueWork("R2EXCEPTION.txt").get());
        System.out.println("JOBS " + context.getSystemService(android.app.job.JobScheduler.class).getAllPendingJobs());
        System.out.println("PROC " + android.app.Application.getProcessName() + " / " + context.getApplicationInfo().processName + " / " + context.getPackageName());
        System.out.println("ACTIVE " + context.getSystemService(android.net.ConnectivityManager.class).getActiveNetworkInfo().isConnected());
        android.net.ConnectivityManager cm = context.getSystemService(android.net.ConnectivityManager.class);
        System.out.println("NET " + cm.getActiveNetworkInfo() + " " + cm.getActiveNetwork() + " " + cm.getNetworkCapabilities(cm.getActiveNetwork()));
        for (SdsServer.Call c : server.calls) System.out.println(c.api + " " + c.fields);
        assertEquals(1, server.calls("report").size());
        assertFalse(file.exists());
    }
}
