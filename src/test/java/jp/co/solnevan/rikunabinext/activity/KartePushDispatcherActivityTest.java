/*
 * Follows a KARTE push from its arrival to the screen it opens. The app's messaging service
 * receives a KARTE-flagged data message and posts a notification. That notification's content
 * intent is handed to the KARTE library's MessageReceiveActivity, and the intent that activity
 * starts goes to KartePushDispatcherActivity. The dispatcher must then start Home with the KARTE
 * flag and finish.
 */
package jp.co.solnevan.rikunabinext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import io.karte.android.notifications.MessageReceiveActivity;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.service.push.RNNMessagingService;

/** A tap on a KARTE push notification, from the notification the app posts to the screen it leads to. */
@RunWith(AndroidJUnit4.class)
public class KartePushDispatcherActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void aKartePushTapReachesHome() {
        Robolectric.buildService(RNNMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("krt_push_notification", "true")
                        .addData("krt_attributes", "{\"title\":\"For you\",\"body\":\"New jobs\"}")
                        .addData("krt_campaign_id", "c1").addData("krt_shorten_id", "s1").build());
        // The newest notification is the one this message produced; Robolectric exposes the saved
        // intent of its PendingIntent without sending it.
        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        Intent tap = shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
        Activity receiver = Robolectric.buildActivity(MessageReceiveActivity.class, tap).create().get();
        // The receiver is only created, so the intent it started during onCreate is recorded by
        // Robolectric rather than launched.
        Intent dispatch = shadowOf(receiver).getNextStartedActivity();

        Activity dispatcher = Robolectric.buildActivity(KartePushDispatcherActivity.class, dispatch).setup().get();
        // Idling the main looper runs the work the dispatcher posted after setup; only after that
        // has it started Home.
        shadowOf(Looper.getMainLooper()).idle();

        Intent home = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("STARTED_FROM_KARTE_NOTIFICATION", false));
        assertTrue(dispatcher.isFinishing());
    }
}
