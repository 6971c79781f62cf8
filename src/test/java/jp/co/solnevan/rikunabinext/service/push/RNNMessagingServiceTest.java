package jp.co.solnevan.rikunabinext.service.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import jp.co.solnevan.rikunabinext.activity.PushDispatcherActivity;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;

/** A push from the relay as RNNMessagingService receives it: the notification it posts and the screen it opens. */
@RunWith(AndroidJUnit4.class)
public class RNNMessagingServiceTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    private void receive(String message) {
        RNNMessagingService service = Robolectric.buildService(RNNMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message", message).build());
    }

    @Test
    public void anInfoPushPostsANotificationThatOpensHome() {
        receive("{\"alert\":\"New jobs for you\",\"title\":\"Info\",\"data\":\"{\\\"pntfcCtgry\\\":\\\"INFO\\\"}\"}");

        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("otherContents", notification.getChannelId());
        assertEquals("Info", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New jobs for you", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushDispatcherActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(HomeActivity.class, tap.getSerializableExtra("PUSH_ACTIVITY"));
    }
}
