/*
 * Opens the push settings screen against LocalApi with a saved logged-in member, waits until it
 * has called api_0220, then checks the member that MemberRepository stored and the settings intent
 * that one row starts. tearDown logs the member out, so no stored member carries into the next
 * test.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.base.PushNotificationUtils;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.menu.other.push.PushSettingActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import member.storage.MemberRepository;

/** The push settings screen: the member's flags read from the server (api_0220), each row opening its channel. */
@RunWith(AndroidJUnit4.class)
public class PushSettingFragmentTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        LocalApi.reset();
        LoggedInMember.save(context);
    }

    @After
    public void tearDown() {
        new MemberRepository(context).logout();
    }

    /**
     * Polls up to 50 times, 100 ms apart while idling the main looper, so up to about five
     * seconds, until LocalApi has recorded an api_0220 call. The extra 300 ms and idle give its
     * answer time to be applied before the member is read.
     */
    private PushSettingActivity open() throws Exception {
        ActivityController<PushSettingActivity> controller = Robolectric.buildActivity(PushSettingActivity.class).setup();
        for (int i = 0; i < 50 && !LocalApi.calls().toString().contains("api_0220"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void theServersFlagsAreKeptWhileTheChannelsDecideExaminationAndOther() throws Exception {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel from getChannelId(6) is set to IMPORTANCE_NONE and created again. The test
        // expects this to make permitRecommendedListAlert false, whatever the server sends.
        NotificationChannel other = manager.getNotificationChannel(PushNotificationUtils.getChannelId(6));
        other.setImportance(NotificationManager.IMPORTANCE_NONE);
        manager.createNotificationChannel(other);
        // Of the four server flags only push_new_arrvl_f is false.
        LocalApi.respond("api_0220", "{\"push_arrvl_f\":true,\"push_new_arrvl_f\":false,\"push_dcsn_flag\":true,"
                + "\"push_publishment_end_flag\":true}");

        PushSettingActivity activity = open();

        MemberDto member = new MemberRepository(context).getMember();
        assertTrue(member.permitNewAlert);
        assertFalse(member.permitNewArrivalJobsAlert);
        assertTrue(member.permitDecisionAlert);
        assertTrue(member.permitLimitJobsAlert);
        // Not in the server's answer, yet expected true: per the test name it comes from its
        // channel, which is left enabled.
        assertTrue(member.permitExaminationExpireAlert);
        assertFalse(member.permitRecommendedListAlert);

        activity.findViewById(R.id.custom_push_message).performClick();
        // The row's click starts the system's channel notification settings for the "message"
        // channel.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("message", settings.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }
}
