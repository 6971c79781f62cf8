/*
 * Drives KARTE push handling through the app's messaging service and the SDK's
 * MessageReceiveActivity and MessageReceiver, checking which activity each path starts and which
 * tracking event it records. The tap test follows one push end to end: RNNMessagingService posts
 * the notification, its content intent opens MessageReceiveActivity, and that activity forwards to
 * KartePushDispatcherActivity. The other two tests call MessageReceiver.onReceive directly with a
 * hand-built intent. Each test reads the newest recorded event through lastEvent.
 */
package io.karte.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import io.karte.android.KarteApp;
import io.karte.android.tracking.Event;
import jp.co.solnevan.rikunabinext.activity.KartePushDispatcherActivity;
import jp.co.solnevan.rikunabinext.service.push.RNNMessagingService;

/** A KARTE push notification's tap (or dismissal) as MessageReceiveActivity and MessageReceiver handle it. */
@RunWith(AndroidJUnit4.class)
public class MessageReceiveActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /** The last event the KARTE tracking service was handed. */
    private static Event lastEvent() {
        // The newest event is the last in the list; an empty list throws
        // IndexOutOfBoundsException.
        List<Event> events = KarteApp.o.e.getEvents();
        return events.get(events.size() - 1);
    }

    private static Map<?, ?> message(Event event) {
        // The event's message value read as a map, with a ClassCastException if it is not one; the
        // tests read campaign_id and shorten_id from it.
        return (Map<?, ?>) event.values.get("message");
    }

    @Test
    public void aTapOnAKartePushIsTrackedAndOpensTheDispatcherWithThePushData() {
        Robolectric.buildService(RNNMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("krt_push_notification", "true")
                        .addData("krt_attributes", "{\"title\":\"For you\",\"body\":\"New jobs\"}")
                        .addData("krt_campaign_id", "c1").addData("krt_shorten_id", "s1").build());
        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        // The newest posted notification is the one just built; Robolectric's shadow gives back
        // the intent its PendingIntent wraps.
        Intent tap = shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
        assertEquals(MessageReceiveActivity.class.getName(), tap.getComponent().getClassName());

        MessageReceiveActivity activity = Robolectric.buildActivity(MessageReceiveActivity.class, tap).create().get();

        // Creating the activity is enough: by then it has started the dispatcher and is finishing.
        Intent forwarded = shadowOf(activity).getNextStartedActivity();
        assertEquals(KartePushDispatcherActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("c1", forwarded.getStringExtra("krt_campaign_id"));
        assertNull(forwarded.getStringExtra("krt_component_name"));
        assertTrue(activity.isFinishing());
        assertEquals("message_click", lastEvent().eventName);
        assertEquals("c1", message(lastEvent()).get("campaign_id"));
        assertEquals("s1", message(lastEvent()).get("shorten_id"));
    }

    @Test
    public void aDismissalIsTrackedAsIgnoredAndOpensNothing() {
        // A dismissal names a component to open, yet the receiver must start nothing.
        Intent dismissal = new Intent(context, MessageReceiver.class).putExtra("krt_event_name", "message_ignore")
                .putExtra("krt_campaign_id", "c2").putExtra("krt_shorten_id", "s2")
                .putExtra("krt_component_name", KartePushDispatcherActivity.class.getName());

        new MessageReceiver().onReceive(context, dismissal);

        // Activities started from the receiver's context are recorded on the application's shadow.
        assertNull(shadowOf((Application) context).getNextStartedActivity());
        assertEquals("_message_ignored", lastEvent().eventName);
        assertEquals("c2", message(lastEvent()).get("campaign_id"));
        assertEquals("s2", message(lastEvent()).get("shorten_id"));
    }

    @Test
    public void aMassPushTapWithNoComponentIsForwardedAsItsOwnLinkAndTrackedAsAMassPushClick() {
        // A VIEW intent with a link and the mass-push flag but no krt_component_name, so the
        // receiver forwards the link itself.
        Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/jobs"))
                .setClass(context, MessageReceiver.class).putExtra("krt_mass_push_notification", "true");

        new MessageReceiver().onReceive(context, tap);

        Intent forwarded = shadowOf((Application) context).getNextStartedActivity();
        // With no component, the forwarded intent is resolved by its data URI alone.
        assertNull(forwarded.getComponent());
        assertEquals(Uri.parse("https://example.com/jobs"), forwarded.getData());
        assertEquals("mass_push_click", lastEvent().eventName);
    }
}
