/*
 * With a saved member, builds the personalised list with recommend_division "0001" and an api_0645
 * answer of two jobs. One test looks for a job title anywhere in the window. The other answers
 * api_0410, taps the "Server engineer" row and checks that a DetailFragment takes the list's
 * content frame and shows the job's detail.
 */
package jp.co.solnevan.rikunabinext.activity.search;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragmentTest;

/** The personalised list shows the jobs that api_0645 recommends (recommend_count, rqmt_data); a tap opens one. */
@RunWith(AndroidJUnit4.class)
public class PersonalizedNListActivityTest {

    @Before
    public void logIn() {
        // Clears LocalApi before the member is saved.
        LocalApi.reset();
        LoggedInMember.save(ApplicationProvider.getApplicationContext());
    }

    private static Activity open() throws InterruptedException {
        // recommend_count is 2, matching the two jobs in rqmt_data.
        LocalApi.respond("api_0645", "{\"recommend_count\":2,\"rqmt_data\":["
                + SearchResultListTest.job("J1", "Android engineer") + "," + SearchResultListTest.job("J2", "Server engineer") + "]}");
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, PersonalizedNListActivity.class).putExtra("recommend_division", "0001");

        Activity activity = Robolectric.buildActivity(PersonalizedNListActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * A fixed 20 rounds, each 100 ms of real time plus one second of looper time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void showsTheRecommendedJobs() throws Exception {
        Activity activity = open();

        // The whole decor view is searched, so the title may sit in any view of the window.
        assertTrue(SearchResultListTest.holdsText(activity.getWindow().getDecorView(), "Android engineer"));
    }

    @Test
    public void aTapOnARowOpensThatJob() throws Exception {
        FragmentActivity activity = (FragmentActivity) open();
        // The detail answer for J2 is set before the tap. The last check looks for "Sample Works"
        // in the detail it builds.
        LocalApi.respond("api_0410", DetailFragmentTest.detail("J2", "0"));
        ListView list = activity.findViewById(R.id.search_result_listview);
        View row = null;
        // Only rows that are laid out as children are scanned. If no row holds the title, row
        // stays null and the click below throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SearchResultListTest.holdsText(list.getChildAt(i), "Server engineer")) {
                row = list.getChildAt(i);
            }
        }

        // One second passes the tap guard, as MenuActivityTest.tap does.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row.performClick();
        settle();

        // The detail replaces the content frame of the same activity rather than starting a new
        // one.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.common_content_frameLayout);
        assertTrue(shown instanceof DetailFragment);
        assertTrue(SearchResultListTest.holdsText(shown.getView(), "Sample Works"));
    }
}
