/*
 * Starts SplashActivity under Robolectric and checks the behaviour logs that reach a
 * RecordingServer on a local port: one resume log on the first start, none when one screen hands
 * over to another, another once every screen has stopped, and a refused log kept in logs.dat and
 * resent with the next. setUp points the log server URL at that server before any activity is
 * built, and nextLogs takes requests from the server's queue in arrival order.
 */
package calvizo.rid.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.TimeUnit;

import jp.co.solnevan.rikunabinext.RecordingServer;
import jp.co.solnevan.rikunabinext.activity.start.SplashActivity;

/** The RID behaviour log: a resume log as the app comes to the foreground, sent to the log server (or kept until it answers). */
@RunWith(AndroidJUnit4.class)
public class SendResumeLogOnActivityLifecycleCallbacksTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private RecordingServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so a request left over from one test never reaches the next;
        // tearDown closes it.
        server = new RecordingServer();
        // The manifest's R2_RID_LOG_SERVER_URL, here on this test's port.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("R2_RID_LOG_SERVER_URL",
                        server.url("/rid/"));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static ActivityController<SplashActivity> screen() {
        // Only created here; each test calls start() itself, and the logs checked below follow
        // that start.
        return Robolectric.buildActivity(SplashActivity.class).create();
    }

    /** The logs of the next request, which must be a POST to the server's log path. */
    private JSONArray nextLogs() throws Exception {
        // Waits up to 20 seconds for the next recorded request; a null means nothing arrived and
        // fails the assertion below.
        String request = server.requests.poll(20, TimeUnit.SECONDS);
        assertNotNull("no log reached the server", request);
        assertTrue(request, request.startsWith("POST /rid/log {"));
        // The JSON body begins at the first '{', so "POST /rid/log {"logs":[...]}" gives the
        // object whose logs array is returned.
        return new JSONObject(request.substring(request.indexOf('{'))).getJSONArray("logs");
    }

    private File storedLogs() {
        return context.getFileStreamPath("logs.dat");
    }

    private boolean awaitStored(boolean stored) throws InterruptedException {
        // Polls every 50 ms, at most 100 times (about 5 seconds), until the file's presence
        // matches the wanted state; the result is the state at the end, so a timeout returns the
        // opposite of what was wanted.
        for (int i = 0; i < 100 && storedLogs().exists() != stored; i++) {
            Thread.sleep(50);
        }
        return storedLogs().exists();
    }

    @Test
    public void theFirstScreenStartedSendsAResumeLog() throws Exception {
        screen().start();

        JSONArray logs = nextLogs();
        assertEquals(1, logs.length());
        JSONObject log = logs.getJSONObject(0);
        assertEquals("__system", log.getJSONObject("event").getString("category"));
        assertEquals("resume", log.getJSONObject("event").getString("action"));
        assertEquals(context.getPackageName(), log.getString("appId"));
        assertEquals("android", log.getString("os"));
        // The app asks for no location permission.
        assertEquals(-1, log.getJSONObject("location").getInt("permissionStatus"));
        assertFalse(log.has("rid"));
        assertFalse(log.getString("hmacSignature").isEmpty());
        // A log the server took is not kept: the stored file must be absent, or vanish within the
        // wait.
        assertFalse(awaitStored(false));
    }

    @Test
    public void onlyAReturnToTheForegroundSendsAnotherResumeLog() throws Exception {
        ActivityController<SplashActivity> first = screen().start();
        nextLogs();

        // Moving to another screen: the next one starts before the first stops.
        ActivityController<SplashActivity> second = screen().start();
        // The second screen is already started when the first stops, so the app never leaves the
        // foreground and no resume log is expected.
        first.stop();
        // Runs the main looper's pending work from the stop before checking that no request
        // arrives within a second.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.requests.poll(1, TimeUnit.SECONDS));

        // All screens stopped, then one comes back.
        second.stop();
        second.start();
        assertEquals("resume", nextLogs().getJSONObject(0).getJSONObject("event").getString("action"));
    }

    @Test
    public void aLogTheServerCannotTakeIsKeptAndSentWithTheNextOne() throws Exception {
        // The server answers the first request with 503.
        server.statuses.add(503);
        ActivityController<SplashActivity> screen = screen().start();
        assertEquals(1, nextLogs().length());
        // The refused log is written to logs.dat.
        assertTrue(awaitStored(true));

        screen.stop();
        screen.start();
        // Two logs in one request: the kept one and the new resume log; the stored file must then
        // go away.
        assertEquals(2, nextLogs().length());
        assertFalse(awaitStored(false));
    }
}
