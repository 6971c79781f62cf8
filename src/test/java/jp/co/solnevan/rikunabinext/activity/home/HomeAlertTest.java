/*
 * Each test saves a logged-in member and opens HomeActivity with the FROM_SPLASH extra. It settles
 * background work, then taps the bell, the action view of the home_alert menu item in the header
 * toolbar. The first test counts how often the considering list is requested while Home shows. It
 * then checks that the tap adds the dialog fragment under its tag. The second test queues
 * unread-offer counts, a draft due in three days and the considering list twice. It then looks in
 * the dialog's window for a row carrying the draft label.
 */
package jp.co.solnevan.rikunabinext.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;

/**
 * Home for a logged-in member: the alert chain loads the member's considering list (api_0530) once while Home
 * shows, and the bell (Notices) opens the alert dialog, which lists the drafts near their deadline (api_0810).
 */
@RunWith(AndroidJUnit4.class)
public class HomeAlertTest {

    /**
     * The first page with a company count of zero and an empty company list.
     */
    private static final String NO_CONSIDERED_COMPANIES = "{\"page_no\":1,\"cnsdr_cmpny_cnt\":0,\"cmpny_data\":[]}";

    @Before
    public void logIn() {
        LocalApi.reset();
        LoggedInMember.save(ApplicationProvider.getApplicationContext());
    }

    /**
     * Twenty passes of a 100 ms real sleep plus one virtual second of main-looper work: about 2 s
     * real and 20 s virtual, with no early exit.
     */
    private static void settle() throws InterruptedException {
        for (int waited = 0; waited < 2000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void theConsideringListLoadsOnceAndTheBellOpensTheNotices() throws Exception {
        LocalApi.respond("api_0530", NO_CONSIDERED_COMPANIES);
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, HomeActivity.class).putExtra("FROM_SPLASH", true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        settle();
        // Counts exact matches of the full request path in the recorded calls, so one request over
        // the whole settle passes and two fail.
        assertEquals(1, Collections.frequency(LocalApi.calls(), "/rnn/api/api_0530"));

        // Queued again, so that any load the tap starts gets an answer.
        LocalApi.respond("api_0530", NO_CONSIDERED_COMPANIES);
        // Moves the wall clock to one second past the current uptime before the tap. For example,
        // an uptime of 20000 ms gives 21000 ms.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        Toolbar header = activity.findViewById(R.id.home_rnn_header);
        // The click goes to the item's action view, not to the menu item, so it runs the view's
        // own click listener.
        header.getMenu().findItem(R.id.home_header_home_alert).getActionView().performClick();
        settle();

        // The dialog is looked up in the current fragment's child manager, where it is added under
        // this tag.
        assertNotNull(activity.getCurrentFragment().getChildFragmentManager()
                .findFragmentByTag("AldeRaNotificationDialogFragment"));
    }

    @Test
    public void theBellListsTheDraftsNearTheirDeadline() throws Exception {
        // The unread offer counts (api_0110), which the drafts step is not to read as drafts, and a draft that ends
        // in three days.
        LocalApi.respond("api_0110", "{\"extract_ptn\":[{\"rcv_offer_kbn\":\"0\",\"rcv_agent_offer_kbn\":\"0\","
                + "\"rcv_read_f\":\"0\",\"rcv_offr_cnsdr_f\":\"9\",\"count\":\"2\"}]}");
        // 3 × 86,400,000 ms is 259,200,000 ms past now, formatted in the default time zone as
        // yyyy/MM/dd.
        String inThreeDays = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 3 * 86400000L));
        String drafts = "{\"app_temp_save_info\":{\"count\":1,\"rqmt_info\":[{\"rqmt_id\":\"J1\","
                + "\"pubmt_end_dy\":\"" + inThreeDays + "\"}]}}";
        // Home loads the alerts as it opens, and again when the bell is tapped.
        for (int load = 0; load < 2; load++) {
            // Each pass queues one draft answer and one considering-list answer.
            LocalApi.respond("api_0810", drafts);
            LocalApi.respond("api_0530", NO_CONSIDERED_COMPANIES);
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HomeActivity.class).putExtra("FROM_SPLASH", true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        settle();

        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        Toolbar header = activity.findViewById(R.id.home_rnn_header);
        header.getMenu().findItem(R.id.home_header_home_alert).getActionView().performClick();
        settle();

        // requireDialog below throws if the fragment holds no dialog, so a missing dialog fails
        // there.
        DialogFragment bell = (DialogFragment) activity.getCurrentFragment().getChildFragmentManager()
                .findFragmentByTag("AldeRaNotificationDialogFragment");
        ArrayList<View> rows = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text views whose text contains the label, ignoring case.
        bell.requireDialog().getWindow().getDecorView().findViewsWithText(rows,
                activity.getString(R.string.home_alert_dialog_draft), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(rows.isEmpty());
    }
}
