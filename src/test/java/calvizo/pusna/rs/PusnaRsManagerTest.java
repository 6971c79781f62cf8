/*
 * Checks the device's registration at the push relay from start to request. setUp starts a
 * RecordingServer, marks the active network online and validated, and points the SDK's URL
 * meta-data at the server. It then resets the SDK's static fields by reflection. Each test creates
 * SplashActivity or calls the permission sender, then waits with nextRequest for the relay to
 * record a request and parses its JSON body. awaitState polls the stored state. Adding to
 * relay.statuses sets a status the relay answers with, as the 503 case shows.
 */
package calvizo.pusna.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import calvizo.pusna.rs.internal.SdkConfig;
import calvizo.pusna.rs.internal.data.persistence.PusnaRsPreference;
import jp.co.solnevan.rikunabinext.RecordingServer;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.start.SplashActivity;
import jp.co.solnevan.rikunabinext.util.SPUtil;

/** The device's registration at the push relay, as a started screen asks for it and WorkManager's workers send it. */
@RunWith(AndroidJUnit4.class)
public class PusnaRsManagerTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private RecordingServer relay;

    @Before
    public void setUp() throws Exception {
        // A new relay per test, closed in tearDown.
        relay = new RecordingServer();
        // The device is online (WorkManager's network constraint asks for a validated network).
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are set on the active network, the one the constraint checks.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // With the /pusna/ prefix the SDK's registration calls reach the relay as /pusna/device.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("calvizo.pusna.rs.R2_PUSNA_RS_URL",
                        relay.url("/pusna/"));
        // The SDK reads its settings, state and preferences once per process: each test starts as a new one.
        set(SdkConfig.class, "configured", false);
        set(PusnaRsStateController.class, "currentState", null);
        set(PusnaRsStateController.class, "previousState", null);
        set(PusnaRsPreference.SdkPreference.class, "preferences", null);
        set(PusnaRsPreference.TokenPreference.class, "preferences", null);
    }

    @After
    public void tearDown() {
        relay.close();
    }

    /**
     * Sets a static field only, since the target is null; setAccessible lets it reach private
     * fields.
     */
    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** FCM has issued this device a token for the app's sender id. */
    private void haveToken(String token) {
        // Stored under the app's sender id, which the registration then sends as push.sender_id.
        PusnaRsPreference.INSTANCE.putPushToken(context, context.getString(R.string.gcm_defaultSenderId), token);
    }

    /** The next request the relay gets; WorkManager's own threads hand on through the main thread, which runs as it comes. */
    private String nextRequest() throws InterruptedException {
        String request = null;
        // Up to 200 rounds, each idling the main looper and then waiting up to 100 ms on the
        // relay, so about 20 seconds at most before the assertion fails.
        for (int i = 0; i < 200 && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            request = relay.requests.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no request reached the relay", request);
        return request;
    }

    private static JSONObject body(String request) throws Exception {
        // The recorded text is the method and path, a space, then the JSON body. If there is no "
        // {", indexOf gives -1 and substring(0) keeps the whole text, which then fails to parse.
        return new JSONObject(request.substring(request.indexOf(" {") + 1));
    }

    private PusnaRsState awaitState(PusnaRsState expected) throws InterruptedException {
        PusnaRsState state = null;
        // Up to 100 rounds of 50 ms. The last state read is returned even when it is not the
        // expected one, so the caller's assertEquals shows what was stored.
        for (int i = 0; i < 100 && state != expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            state = PusnaRsPreference.INSTANCE.getNewState(context);
        }
        return state;
    }

    @Test
    public void aStartedScreenRegistersTheDeviceWithItsTokenAtTheRelay() throws Exception {
        haveToken("fcm-token");

        Robolectric.buildActivity(SplashActivity.class).create();

        String request = nextRequest();
        assertEquals("POST /pusna/device", request.substring(0, request.indexOf(" {")));
        JSONObject body = body(request);
        assertEquals(PusnaRsManager.getInstance(context).getDeviceId(), body.getString("device_id"));
        assertEquals(context.getPackageName(), body.getString("app_id"));
        assertEquals("fcm-token", body.getJSONObject("push").getString("token"));
        assertEquals(context.getString(R.string.gcm_defaultSenderId), body.getJSONObject("push").getString("sender_id"));
        // This test creates the splash screen once, so the count is 1.
        assertEquals(1, body.getJSONObject("diagnostics").getInt("total_launch_count"));
        assertEquals(PusnaRsState.REGISTERED, awaitState(PusnaRsState.REGISTERED));
        // The app info is not kept after a successful registration, unlike the 503 case below.
        assertNull(PusnaRsPreference.INSTANCE.getAppInfoJson(context));
    }

    @Test
    public void theRegistrationWaitsForATokenAndKeepsTheInfoWhileTheRelayIsDown() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).create();
        // With no token the registration ends in ERROR_REGISTER and sends nothing within a second.
        assertEquals(PusnaRsState.ERROR_REGISTER, awaitState(PusnaRsState.ERROR_REGISTER));
        assertNull(relay.requests.poll(1, TimeUnit.SECONDS));

        haveToken("fcm-token");
        // Queued before the second start, so that start's POST gets 503.
        relay.statuses.add(503);
        Robolectric.buildActivity(SplashActivity.class).create();
        assertTrue(nextRequest().startsWith("POST /pusna/device "));
        assertEquals(PusnaRsState.ERROR_REGISTER, awaitState(PusnaRsState.ERROR_REGISTER));
        // Kept for the worker's retry.
        assertEquals(PusnaRsManager.getInstance(context).getDeviceId(),
                new JSONObject(PusnaRsPreference.INSTANCE.getAppInfoJson(context)).getString("device_id"));
    }

    @Test
    public void anUnfinishedUnregistrationIsSentAgainAtTheNextStartWithTheIdsAlone() throws Exception {
        // Seeds an unregistration that did not finish; the next start sends it as a DELETE
        // carrying only the ids.
        PusnaRsPreference.INSTANCE.putNewState(context, PusnaRsState.ERROR_UNREGISTER);

        Robolectric.buildActivity(SplashActivity.class).create();

        String request = nextRequest();
        assertTrue(request.startsWith("DELETE /pusna/device "));
        JSONObject body = body(request);
        assertEquals(PusnaRsManager.getInstance(context).getDeviceId(), body.getString("device_id"));
        assertFalse(body.has("push"));
        assertFalse(body.has("diagnostics"));
        assertEquals(PusnaRsState.UNREGISTERED, awaitState(PusnaRsState.UNREGISTERED));
    }

    @Test
    public void thePushPermissionsGoToTheRelayAsAppAttributes() throws Exception {
        // Starts the permission send with null as its second argument, outside any screen.
        SPUtil.PushPermission.sendPushPermissions(context, null);

        // Each attribute is sent on its own; a newer send replaces one not yet sent.
        JSONObject app = body(nextRequest()).getJSONObject("app");
        // Expects exactly one attribute, named Permission…PushFlag with value "1"; the key's
        // middle part is not checked.
        assertEquals(1, app.length());
        String key = app.keys().next();
        assertTrue(key, key.startsWith("Permission") && key.endsWith("PushFlag"));
        assertEquals("1", app.getString(key));
    }
}
