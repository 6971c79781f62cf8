/*
 * Drives the message flow end to end in Robolectric. openThread resets LocalApi, logs a member in,
 * queues the thread list (api_0125) and the thread detail (api_0126), opens the list screen, taps
 * its first row, and builds MessageDetailActivity from the intent that the tap started.
 * answerCalls and layOut run after each screen is built, so background answers reach the main
 * thread and RecyclerView rows exist before they are read. WorkKeepingScheduler, installed only
 * for the read-mark test, keeps the intents enqueued for MarkAsReadIntentService so the test can
 * hand one to the service itself. The last test builds the reply form directly and checks it after
 * a simulated page finish.
 */
package jp.co.solnevan.rikunabinext.fragment.message.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.message.MessageDetailActivity;
import jp.co.solnevan.rikunabinext.activity.offermessage.AppIndexOfferMessageListActivity;
import jp.co.solnevan.rikunabinext.service.MarkAsReadIntentService;

/** J13: a member's message box lists a thread, the thread opens with its messages and marks the received one read, and its reply opens the reply form. */
@RunWith(AndroidJUnit4.class)
public class MessageDetailFragmentTest {

    /**
     * A single thread, so the list's first row is the one openThread taps.
     */
    private static final String ONE_THREAD = "{\"msg_thrd_list\":["
            + "{\"cmpny_info\":{\"corp_cd\":\"C1\",\"cntct_pnt_cd\":\"W1\",\"ofcl_cmpny_nm\":\"Acme Corp\"},\"read_f\":\"1\",\"orgn_pt_msg_id\":\"m1\",\"msg_num\":2,"
            + "\"latest_message\":{\"snd_rcv_dt\":\"2026/12/01 10:30:00\",\"matter_nm\":\"Interview\",\"txt\":\"See you\",\"snd_rcv_div\":\"1\"}}]}";

    /**
     * Two messages in the order the screen shows them: m2 with snd_rcv_div "1", read_f "0" and a
     * return_url, then m1 with snd_rcv_div "2", already read. The tests expect m2 to be the one
     * marked read and its return_url to become the reply form's url.
     */
    private static final String THREAD_DETAIL = "{\"msg_thrd_det\":{\"cmpny_info\":{\"corp_cd\":\"C1\",\"cntct_pnt_cd\":\"W1\",\"ofcl_cmpny_nm\":\"Acme Corp\"},\"msg_info\":["
            + "{\"snd_rcv_dt\":\"2026/12/01 10:30:00\",\"msg_id\":\"m2\",\"matter_nm\":\"Interview\",\"snd_rcv_div\":\"1\",\"txt\":\"See you on Monday\","
            + "\"read_f\":\"0\",\"cmpny_nm\":\"Acme Corp\",\"return_url\":\"http://localhost/reply/m2\"},"
            + "{\"snd_rcv_dt\":\"2026/11/30 09:00:00\",\"msg_id\":\"m1\",\"matter_nm\":\"Application\",\"snd_rcv_div\":\"2\",\"txt\":\"I applied\",\"read_f\":\"1\"}]}}";

    /**
     * Always runs all 20 rounds (2000 / 100), sleeping 100 ms of real time and then running
     * main-looper work due within one virtual second; with no condition to test, each call costs
     * about two seconds.
     */
    private static void answerCalls() throws InterruptedException {
        for (int waited = 0; waited < 2000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * Gives the decor view a fixed 1080 x 1920 pixel measure and layout; without a layout pass
     * RecyclerView creates no child views, and getChildAt(0) would return null.
     */
    private static void layOut(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    /**
     * Casts the found view to TextView, so an id missing from the row fails with
     * NullPointerException, and one for another view type fails with ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The job scheduler as the device's: it keeps the work that the read mark's job is given, for its service to run. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static, so it outlives a test; the test that reads it clears it first, otherwise index 0
         * could hold an intent from an earlier run.
         */
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            // Only work for MarkAsReadIntentService is kept; jobs of other services pass straight
            // through.
            if (job.getService().getClassName().equals(MarkAsReadIntentService.class.getName())) {
                work.add(item.getIntent());
            }
            // Delegating keeps the shadow's usual result and its pending-job bookkeeping.
            return super.enqueue(job, item);
        }
    }

    /** The member's message box lists the thread, and a tap on it opens the thread. */
    private static Activity openThread() throws Exception {
        // The reset and login happen here rather than in a @Before, because the reply-form test
        // does not need them.
        LocalApi.reset();
        LoggedInMember.save(ApplicationProvider.getApplicationContext());
        LocalApi.respond("api_0125", ONE_THREAD);
        LocalApi.respond("api_0126", THREAD_DETAIL);
        Activity list = Robolectric.buildActivity(AppIndexOfferMessageListActivity.class).setup().get();
        answerCalls();
        layOut(list);

        ((RecyclerView) list.findViewById(R.id.message_list_recycler_view)).getChildAt(0).performClick();
        // Robolectric records the started intent but does not launch it, so the detail activity is
        // built from that intent by hand two lines below.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, opened).setup().get();
        answerCalls();
        layOut(detail);
        return detail;
    }

    @Test
    @Config(shadows = WorkKeepingScheduler.class)
    public void anOpenedThreadMarksItsReceivedMessageRead() throws Exception {
        // Clearing before opening makes get(0) below the first read-mark work of this test.
        WorkKeepingScheduler.work.clear();
        openThread();

        // Throws IndexOutOfBoundsException if opening the thread enqueued no read-mark work.
        Intent work = WorkKeepingScheduler.work.get(0);
        assertEquals("m2", work.getStringExtra("messageId@MarkAsReadIntentService"));
        // Queued before the service runs, so its read-mark request finds an answer.
        LocalApi.respond("api_0150", "{}");
        // The job hands its work to the service, as JobScheduler would (onHandleWork is protected).
        Method handleWork = MarkAsReadIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        // onHandleWork is protected, so reflection must open it before invoke.
        handleWork.setAccessible(true);
        handleWork.invoke(Robolectric.buildService(MarkAsReadIntentService.class).create().get(), work);
        answerCalls();
        // The recorded path is the full one, prefix included, so contains needs an exact match.
        assertTrue(LocalApi.calls().contains("/rnn/api/api_0150"));
    }

    @Test
    public void aThreadOpensWithItsMessagesAndItsReplyForm() throws Exception {
        Activity detail = openThread();

        RecyclerView messages = detail.findViewById(R.id.message_detail_recycler_view);
        // Two messages give four items: rows 0 and 1 are m2's sender header and body, rows 2 and 3
        // are m1's header, showing the member's own label because it was sent by them, and its
        // body.
        assertEquals(4, messages.getAdapter().getItemCount());
        assertEquals("Acme Corp", text(messages.getChildAt(0), R.id.message_header_sender));
        assertEquals("See you on Monday", text(messages.getChildAt(1), R.id.message_body));
        assertEquals(detail.getString(R.string.message_detail_myself), text(messages.getChildAt(2), R.id.message_header_sender));
        assertEquals("I applied", text(messages.getChildAt(3), R.id.message_body));

        // The reply carries m2's return_url, m2's id and the corp_cd C1 from the thread's company
        // info.
        detail.findViewById(R.id.message_detail_reply).performClick();
        Intent reply = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("http://localhost/reply/m2", reply.getStringExtra("url"));
        assertEquals("m2", reply.getStringExtra("receivedMessageId"));
        assertEquals("C1", reply.getStringExtra("corporationCode"));
    }

    @Test
    public void aLoadedReplyFormAsksForNoReview() {
        // Built directly with isReply true, independent of openThread and its LocalApi state.
        Intent form = new Intent(ApplicationProvider.getApplicationContext(), CommonWebViewActivity.class)
                .putExtra("url", "http://localhost/reply/m2").putExtra("isReply", true);
        FragmentActivity reply = (FragmentActivity) Robolectric.buildActivity(CommonWebViewActivity.class, form).setup().get();
        WebView page = reply.findViewById(R.id.message_detail_webview);
        // No page really loads under Robolectric, so the shadow's WebViewClient is told the page
        // finished.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://localhost/reply/m2");
        // idle runs anything the finish handler posted, so a review dialog added that way would
        // already be in the fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(reply.getSupportFragmentManager().findFragmentByTag("PLEASE_REVIEW"));
    }
}
