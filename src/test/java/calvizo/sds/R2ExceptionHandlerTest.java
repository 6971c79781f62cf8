package calvizo.sds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.Map;

/**
 * Crash reports: RikunabiNextApplication.onCreate installs R2ExceptionHandler, which keeps an uncaught exception in
 * R2EXCEPTION.txt and sends it (ReportPostWorker, then ReportDeleteWorker); a report left behind goes at the next start.
 */
@RunWith(AndroidJUnit4.class)
public class R2ExceptionHandlerTest {

    static final String REPORTED = "{\"results\":{\"api_version\":\"1.0\",\"results_available\":\"1\","
            + "\"results_returned\":\"1\",\"results_start\":\"1\",\"status\":\"OK\",\"message\":\"\","
            + "\"summary\":{\"app_id\":\"a\",\"summary_id\":\"s\"}}}";

    private final Context context = ApplicationProvider.getApplicationContext();
    private final File report = context.getFileStreamPath("R2EXCEPTION.txt");
    private SdsServer server;
    private Thread.UncaughtExceptionHandler installed;

    /**
     * The application's start as it runs on Android, where the runtime's own handler (which ends the process) is the
     * default one before the app's: here the process goes on. (Under Robolectric Crashlytics' handler comes first
     * and, finding no handler before it, exits the JVM.)
     */
    @Before
    public void start() throws Exception {
        server = new SdsServer(context);
        installed = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        R2ExceptionHandler.init(context);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(installed);
        server.close();
    }

    private void crash() {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom"));
    }

    @Test
    public void anUncaughtExceptionIsReportedAndItsFileDeleted() throws Exception {
        server.respond("report", REPORTED);

        crash();
        SdsServer.waitFor(() -> !report.exists());

        assertFalse(report.exists());
        assertEquals(1, server.calls("report").size());
        Map<String, String> sent = server.calls("report").get(0).fields;
        assertEquals(context.getPackageName(), sent.get("appIdText"));
        assertEquals("java.lang.IllegalStateException", sent.get("errorName"));
        assertTrue(sent.get("errorLocation").startsWith("at calvizo.sds.R2ExceptionHandlerTest.crash("));
        assertTrue(sent.get("stackTrace").contains("at calvizo.sds.R2ExceptionHandlerTest.crash"));
        assertEquals("0", sent.get("exceptionType"));
    }

    /** The server does not take the report: the file stays, and the next start sends it. */
    @Test
    public void aReportTheServerRefusedGoesAtTheNextStart() throws Exception {
        crash();
        SdsServer.waitFor(() -> server.calls("report").size() == 1);
        Thread.sleep(500);
        assertTrue(report.exists());

        server.respond("report", REPORTED);
        R2ExceptionHandler.init(context);
        SdsServer.waitFor(() -> !report.exists());

        assertFalse(report.exists());
        assertEquals(2, server.calls("report").size());
        assertEquals("java.lang.IllegalStateException", server.calls("report").get(1).fields.get("errorName"));
    }
}
