/*
 * Opens AppIndexOfferMessageListActivity for a member saved in logIn and checks what the list
 * screen shows for the api_0125 answer queued on LocalApi, or for none. open builds the activity,
 * waits a fixed three seconds while running main-looper work, then lays the decor view out so
 * RecyclerView rows exist before they are read. The tests cover a loaded list with its unread
 * marks, a failed call that shows the error bar without logging the member out, and a reload
 * brought about by connectivity broadcasts after an earlier failure. LocalApi.calls() holds the
 * requested paths, which the tests check and count.
 */
package jp.co.solnevan.rikunabinext.fragment.message.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;
import java.util.Collections;

import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.offermessage.AppIndexOfferMessageListActivity;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;

/** The message list a logged-in member opens (api_0125). */
@RunWith(AndroidJUnit4.class)
public class MessageListFragmentTest {

    /**
     * Two threads with read_f "1" and "0"; the first row is expected to show the unread mark and
     * the second to hide it.
     */
    private static final String TWO_THREADS = "{\"msg_thrd_list\":["
            + "{\"cmpny_info\":{\"ofcl_cmpny_nm\":\"Acme Corp\"},\"read_f\":\"1\",\"orgn_pt_msg_id\":\"m1\",\"msg_num\":3,"
            + "\"latest_message\":{\"snd_rcv_dt\":\"2026/12/01 10:30:00\",\"matter_nm\":\"Interview\",\"txt\":\"See you\",\"snd_rcv_div\":\"1\"}},"
            + "{\"cmpny_info\":{\"ofcl_cmpny_nm\":\"Beta Inc\"},\"read_f\":\"0\",\"orgn_pt_msg_id\":\"m2\",\"msg_num\":1,"
            + "\"latest_message\":{\"snd_rcv_dt\":\"2026/11/20 09:00:00\",\"matter_nm\":\"Offer\",\"txt\":\"Hello\",\"snd_rcv_div\":\"2\"}}]}";

    @Before
    public void logIn() {
        // Resetting LocalApi before each test drops answers and recorded calls from earlier tests,
        // so the call counts below start from zero.
        LocalApi.reset();
        Context context = ApplicationProvider.getApplicationContext();
        LoggedInMember.save(context);
    }

    /** Opens the list screen and waits until the app's call has been answered. */
    static Activity open() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(AppIndexOfferMessageListActivity.class).setup().get();
        // A fixed wait of 30 rounds (3000 / 100) with no early exit: each sleeps 100 ms of real
        // time, then runs main-looper work due within one virtual second.
        for (int waited = 0; waited < 3000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // A fixed 1080 x 1920 layout pass; without it RecyclerView has no child rows and
        // getChildAt returns null.
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aMemberSeesTheirThreadsNewestFirstWithTheUnreadMark() throws Exception {
        LocalApi.respond("api_0125", TWO_THREADS);
        Activity activity = open();

        RecyclerView list = activity.findViewById(R.id.message_list_recycler_view);
        // One adapter item for each thread in the answer.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Acme Corp", text(first, R.id.message_list_item_company));
        assertEquals("Interview", text(first, R.id.message_list_item_title));
        assertEquals("See you", text(first, R.id.message_list_item_message));
        // Only the day part of snd_rcv_dt is shown; its time is dropped.
        assertEquals("2026/12/01", text(first, R.id.message_list_item_date));
        assertEquals(View.VISIBLE, first.findViewById(R.id.message_list_item_unread).getVisibility());
        // INVISIBLE rather than GONE, so a read row keeps the mark's space.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.message_list_item_unread).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.message_list_empty_layout).getVisibility());
        // Loaded once: layout passes reach the screen's keyboard hooks, not its refresh.
        assertEquals(1, Collections.frequency(LocalApi.calls(), "/rnn/api/api_0125"));
    }

    @Test
    public void aFailedCallShowsTheErrorBarAndKeepsTheMemberLoggedIn() throws Exception {
        // Nothing queued: the server answers 404, which is no validation error (400) and logs nobody out.
        Activity activity = open();

        View bar = activity.findViewById(R.id.error_noren);
        // The visibility is checked on the bar's parent, the container that is shown or hidden.
        assertEquals(View.VISIBLE, ((View) bar.getParent()).getVisibility());
        assertEquals(activity.getString(R.string.other_error), text(bar, R.id.message));
        // The stored token is still token-1 after the failure, so the 404 left the member stored.
        assertEquals("token-1", new MemberDao(activity).getMember().token);
    }

    @Test
    public void aReconnectionLoadsTheListThatFailed() throws Exception {
        // Nothing is queued yet, so this first load fails; the list answer is queued only
        // afterwards.
        Activity activity = open();
        LocalApi.respond("api_0125", TWO_THREADS);

        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // The current network info is saved so that it can be restored after the offline step.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // Going offline first, and idling so the receiver sees it, makes the next broadcast a
        // change back to connected, which is what brings the reload.
        network.setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        network.setActiveNetworkInfo(connected);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The same fixed three-second wait as in open, for the reload's answer.
        for (int waited = 0; waited < 3000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        RecyclerView list = activity.findViewById(R.id.message_list_recycler_view);
        // Two items can only come from the answer queued after the first load failed.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
