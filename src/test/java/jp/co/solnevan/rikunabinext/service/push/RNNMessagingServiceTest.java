/*
 * Feeds relay payloads into a freshly created RNNMessagingService through onMessageReceived. It
 * then inspects what was posted, through Robolectric's shadow NotificationManager and the Intent
 * saved in each notification's content PendingIntent. Most payloads are outer JSON whose data
 * field is a nested JSON string, which is why push escapes its quotes twice. A member stored with
 * logIn decides whether member-only kinds are shown, and logOut clears it after every test. take
 * asserts that exactly one notification was posted and then cancels all, so each later receive is
 * checked on its own.
 */
package jp.co.solnevan.rikunabinext.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import app.base.PushNotificationUtils;
import app.push2.PushEvent;
import history.HistoryTab;
import jp.co.solnevan.rikunabinext.activity.PushDispatcherActivity;
import jp.co.solnevan.rikunabinext.activity.history.HistoryActivity;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.activity.offer.OfferListActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import member.storage.MemberRepository;

/** A push from the relay as RNNMessagingService receives it: the notification it posts and the screen it opens. */
@RunWith(AndroidJUnit4.class)
public class RNNMessagingServiceTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    private void receive(String message) {
        // Wraps the payload text under the "message" data key, which is the shape relay pushes
        // take here.
        receive(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message", message).build());
    }

    private void receive(RemoteMessage message) {
        // Each message gets a newly built and created service, so no service instance is shared
        // between pushes.
        RNNMessagingService service = Robolectric.buildService(RNNMessagingService.class).create().get();
        service.onMessageReceived(message);
    }

    /** A relay push of the category with the message ids. */
    private static String push(String category, String... messageIds) {
        // Example: push("X", "a", "b") appends "" then \"a\", then "," then \"b\", giving
        // msgId:[\"a\",\"b\"]. With no ids, msgId is an empty array.
        StringBuilder ids = new StringBuilder();
        for (String id : messageIds) {
            ids.append(ids.length() == 0 ? "" : ",").append("\\\"").append(id).append("\\\"");
        }
        return "{\"alert\":\"Alert\",\"title\":\"Title\",\"data\":\"{\\\"pntfcCtgry\\\":\\\"" + category
                + "\\\",\\\"msgId\\\":[" + ids + "]}\"}";
    }

    private void logIn() {
        // Stores member m1 with token t1. This makes the offer and message kinds, which are
        // dropped when logged out, eligible to post.
        MemberDto member = new MemberDto();
        member.memberId = "m1";
        member.token = "t1";
        new MemberRepository(context).setMember(member);
    }

    /** The one notification posted, which is then cleared. */
    private Notification take() {
        // The list is read before cancelAll, so the returned notification is the one just posted.
        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        context.getSystemService(NotificationManager.class).cancelAll();
        return posted.get(0);
    }

    private static Intent tap(Notification notification) {
        // The Intent that tapping the notification would launch.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The stored member outlives a test (the database helper is one per process): none is left behind. */
    @After
    public void logOut() {
        new MemberRepository(context).logout();
    }

    @Test
    public void anInfoPushPostsANotificationThatOpensHome() {
        // A raw INFO push, without the push helper. Its title and alert fields become the
        // notification title and text.
        receive("{\"alert\":\"New jobs for you\",\"title\":\"Info\",\"data\":\"{\\\"pntfcCtgry\\\":\\\"INFO\\\"}\"}");

        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("otherContents", notification.getChannelId());
        assertEquals("Info", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New jobs for you", notification.extras.getString(Notification.EXTRA_TEXT));
        // Taps go through PushDispatcherActivity. The screen to open is carried as a class in the
        // PUSH_ACTIVITY extra.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushDispatcherActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(HomeActivity.class, tap.getSerializableExtra("PUSH_ACTIVITY"));
    }

    @Test
    public void anOfferToOneMessageOpensItAndAnOfferToSeveralOpensTheList() {
        logIn();

        receive(push("INCOMING_OFFER_COMPANY", "msg1"));
        Notification single = take();
        assertEquals("message", single.getChannelId());
        assertEquals(OfferListActivity.class, tap(single).getSerializableExtra("PUSH_ACTIVITY"));
        // With one id, that id rides along as additionalInfo. The log event is still the MULTI one
        // for the company kind.
        assertEquals("msg1", tap(single).getStringExtra("additionalInfo"));
        assertEquals(PushEvent.PUSNA_INFO_COMPANY_MULTI, tap(single).getSerializableExtra("PUSH_LOG"));

        receive(push("INCOMING_OFFER_AGENT", "msg1", "msg2"));
        Intent multi = tap(take());
        assertEquals(OfferListActivity.class, multi.getSerializableExtra("PUSH_ACTIVITY"));
        // With two ids, there is no single message to open, so additionalInfo is absent.
        assertNull(multi.getStringExtra("additionalInfo"));
        assertEquals(PushEvent.PUSNA_INFO_AGENT_MULTI, multi.getSerializableExtra("PUSH_LOG"));
    }

    @Test
    public void aKindWithAFixedIdPostsUnderItAndOthersGetIdsOutsideTheFixedOnes() {
        logIn();

        receive(push("NEW_PUBMT"));
        receive(push("NEW_PUBMT"));
        // The second new-pubmt notice replaces the first.
        assertEquals("examination", notifications.getNotification(6545).getChannelId());
        // take asserts only one notification exists after two pushes, which shows that both used
        // id 6545. The tap intent carries that same id.
        assertEquals(6545, tap(take()).getIntExtra("NOTIFICATION_ID", 0));

        receive(push("MESSAGE"));
        Notification message = notifications.getAllNotifications().get(0);
        int messageId = tap(message).getIntExtra("NOTIFICATION_ID", 0);
        // Kinds without a fixed id get one in 100000..200000. The shadow stores the notification
        // under the same id the tap intent carries.
        assertTrue(messageId >= 100000 && messageId <= 200000);
        assertEquals(message, notifications.getNotification(messageId));
        assertEquals("message", message.getChannelId());
    }

    @Test
    public void nothingIsShownWhenTheChannelIsOffOrTheKindNeedsALogin() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Switches off the channel that getChannelId(6) names and re-registers it with importance
        // NONE. The INFO push below is expected to post nothing because of it.
        NotificationChannel other = manager.getNotificationChannel(PushNotificationUtils.getChannelId(6));
        other.setImportance(NotificationManager.IMPORTANCE_NONE);
        manager.createNotificationChannel(other);

        receive(push("INFO"));
        // Logged out: offers and messages need a member.
        receive(push("INCOMING_OFFER_COMPANY", "msg1"));
        receive(push("MESSAGE"));
        // No kind answers to this category.
        receive(push("UNINITIALIZED"));

        // Nothing is logged in here, so none of the four pushes may post.
        assertEquals(0, notifications.size());
    }

    @Test
    public void aFreeStyleNoticeToAllOpensHomeWithItsTitleAsTicker() {
        // A free-style payload with "all":true and title/message fields, with no nested data
        // string.
        receive("{\"all\":true,\"title\":\"For everyone\",\"message\":\"Hello\"}");

        Notification notification = take();
        assertEquals("For everyone", notification.tickerText.toString());
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(HomeActivity.class, tap(notification).getSerializableExtra("PUSH_ACTIVITY"));
        assertEquals(PushEvent.PUSNA_ALL, tap(notification).getSerializableExtra("PUSH_LOG"));
    }

    @Test
    public void aReproPushOpensTheScreenOfItsTypeAndOneWithoutTypeIsNotShown() {
        // A repro push carries its fields as separate data keys. Its type history_applied selects
        // HistoryActivity opened on the ENTRY tab.
        receive(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("repro", "1")
                .addData("alert", "Your applications").addData("type", "history_applied").build());
        Intent tap = tap(take());
        assertEquals(HistoryActivity.class, tap.getSerializableExtra("PUSH_ACTIVITY"));
        assertEquals(HistoryTab.ENTRY, tap.getSerializableExtra("initHistoryTab@HistoryActivity"));
        assertEquals(PushEvent.REPRO, tap.getSerializableExtra("PUSH_LOG"));

        receive(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("repro", "1")
                .addData("alert", "No type").build());
        // The earlier take cleared the first notification, so zero means the push without a type
        // posted nothing.
        assertEquals(0, notifications.size());
    }
}
