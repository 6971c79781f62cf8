/*
 * Opens AppIndexOfferMessageDetailActivity for a logged-in member, with a message id packed into
 * the intent by AbTestUtil.SearchResultHopeRegister, then waits a fixed three seconds while
 * running main-looper work. Each test queues LocalApi answers and then checks the screen and which
 * paths were requested. The three cases are a full load that ends with the read request and a back
 * press that finishes the activity, a detail request that gets a 404 and shows the generic error
 * without any read request, and an offline start where the detail is never requested and the
 * no-network message shows.
 */
package jp.co.solnevan.rikunabinext.fragment.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.offermessage.AppIndexOfferMessageDetailActivity;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;

/** A scout (offer) message opened by its id: api_0126 picks the screen, api_0130 fills it, api_0150 marks it read. */
@RunWith(AndroidJUnit4.class)
public class OfferDetailFragmentTest {

    /** An "interested" offer (category 30) with its title and text. */
    private static final String INTEREST_OFFER = "{\"msg_data\":[{\"msg_id\":\"msg-1\",\"msg_ctgry_cd\":\"30\","
            + "\"poko\":{\"cmpny_nm\":\"Acme Corp\",\"rcv_dt\":\"2026/12/01 10:30:00\","
            + "\"jdg_disp_box1_2\":{\"matter_nm\":\"We are interested in you\",\"txt\":\"Please talk with us\","
            + "\"limit_dt\":\"2099/12/31\"}}}]}";

    @Before
    public void logIn() {
        // The reset clears answers and recorded calls from earlier tests, so the contains checks
        // below see only this test's requests.
        LocalApi.reset();
        Context context = ApplicationProvider.getApplicationContext();
        LoggedInMember.save(context);
    }

    /** Opens the message by id, as the app's own entry does, and waits until the calls are answered. */
    private static Activity open(String messageId) throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AppIndexOfferMessageDetailActivity.class);
        // The id travels inside an ActivityArguments object put into the intent, not as a plain
        // extra.
        AbTestUtil.SearchResultHopeRegister.putActivityArguments(intent,
                new AppIndexOfferMessageDetailActivity.ActivityArguments(messageId));
        Activity activity = Robolectric.buildActivity(AppIndexOfferMessageDetailActivity.class, intent).setup().get();
        // 30 rounds (3000 / 100) with no early exit, each sleeping 100 ms of real time and then
        // running main-looper work due within one virtual second.
        for (int waited = 0; waited < 3000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anOpenedOfferShowsItsTitleAndTextAndIsMarkedRead() throws Exception {
        // The same body answers both api_0126 and api_0130.
        LocalApi.respond("api_0126", INTEREST_OFFER);
        LocalApi.respond("api_0130", INTEREST_OFFER);
        Activity activity = open("msg-1");

        assertEquals("We are interested in you", text(activity, R.id.detail_header_offer_title_textview));
        assertEquals("Acme Corp", text(activity, R.id.detail_header_company_name_textview));
        assertEquals("Please talk with us", text(activity, R.id.detail_message_message_textview));
        // The error layout stays GONE when the detail loads.
        assertEquals(View.GONE, activity.findViewById(R.id.base_detail_error_layout).getVisibility());
        // The read request is made once the detail has loaded.
        assertTrue(LocalApi.calls().contains("/rnn/api/api_0150"));

        // The dispatch step is not kept behind the detail: back leaves the screen.
        activity.onBackPressed();
        // idle runs the work posted by the back press before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDetailThatDoesNotLoadShowsTheErrorAndMarksNothingRead() throws Exception {
        // The dispatch finds the message, but the detail call is answered 404 with no body.
        LocalApi.respond("api_0126", INTEREST_OFFER);
        Activity activity = open("msg-1");

        // A 404 with no body gives the generic other_error text, not the no-network one.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_detail_error_layout).getVisibility());
        assertEquals(activity.getString(R.string.other_error), text(activity, R.id.common_error_message_textview));
        // The title view is absent from the hierarchy, so the detail content was never added.
        assertNull(activity.findViewById(R.id.detail_header_offer_title_textview));
        // The detail was requested and failed, and no read request followed.
        assertTrue(LocalApi.calls().contains("/rnn/api/api_0130"));
        assertFalse(LocalApi.calls().contains("/rnn/api/api_0150"));
    }

    @Test
    public void offlineTheDetailIsNotAskedForAndTheNoNetworkErrorShows() throws Exception {
        LocalApi.respond("api_0126", INTEREST_OFFER);
        Context context = ApplicationProvider.getApplicationContext();
        // The active network is cleared before the activity is built, so the screen is offline
        // from its first request.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity activity = open("msg-1");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_detail_error_layout).getVisibility());
        assertEquals(activity.getString(R.string.no_network), text(activity, R.id.common_error_message_textview));
        // Offline, the detail request is never sent.
        assertFalse(LocalApi.calls().contains("/rnn/api/api_0130"));
    }
}
