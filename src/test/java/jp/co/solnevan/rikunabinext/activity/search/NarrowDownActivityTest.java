/*
 * Builds the keyword search result list (api_0670 answering with two jobs), taps its Narrow down
 * button and builds the narrow-down screen from the recorded intent. The first test taps the count
 * button, hands the screen's result back to the list with receiveResult, and checks that the list
 * searched again with a new one-job answer. The second test picks the first income on the income
 * list and checks the row's text. openNarrowDown stores the list and the intent in fields that the
 * first test needs to deliver the result.
 */
package jp.co.solnevan.rikunabinext.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.StartHost;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.fragment.search.NarrowDownFragment;
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineListFragment;

/** Result list → "Narrow down": its rows show what is picked; its count button → the result list searches again. */
@RunWith(AndroidJUnit4.class)
public class NarrowDownActivityTest {

    @Before
    public void setUp() {
        LocalApi.reset();
    }

    /**
     * A fixed 30 rounds, each 100 ms of real time plus one second of looper time, without stopping
     * early.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * The result list built by openNarrowDown, which later receives the narrow-down result.
     */
    private Activity results;
    /**
     * The intent that started the narrow-down screen; receiveResult needs it to match the result
     * to that start.
     */
    private Intent narrowDownIntent;

    /** The result list, then its "Narrow down": the narrow-down screen that the tap starts. */
    private NarrowDownActivity openNarrowDown() throws Exception {
        // The answer is set before the list is built, because the list searches when it opens.
        LocalApi.respond("api_0670", SearchResultListTest.TWO_JOBS);
        SearchCondition condition = new SearchCondition();
        condition.keyword = "engineer";
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AppindexSearchResultListActivity.class)
                .putExtra("search_condition", condition);
        results = Robolectric.buildActivity(AppindexSearchResultListActivity.class, intent).setup().get();
        settle();

        results.findViewById(R.id.narrow_down_btn).performClick();
        // The intent is removed from the list's queue here and kept in the field.
        narrowDownIntent = shadowOf(results).getNextStartedActivity();
        // The narrow-down screen counts the jobs of its condition with the same search.
        LocalApi.respond("api_0670", SearchResultListTest.TWO_JOBS);
        // setup takes the narrow-down screen through create, start and resume.
        ActivityController<NarrowDownActivity> controller =
                Robolectric.buildActivity(NarrowDownActivity.class, narrowDownIntent).setup();
        settle();
        return controller.get();
    }

    @Test
    public void narrowingDownFromTheResultListShowsItsResultsAgain() throws Exception {
        NarrowDownActivity narrowDown = openNarrowDown();
        assertTrue(narrowDown.getCurrentFragment() instanceof NarrowDownFragment);

        // The wall clock is set a second past uptime before the first click on this screen.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        narrowDown.findViewById(R.id.countAnimationView).performClick();
        // The count button finishes the screen, leaving its result code and intent to deliver.
        assertTrue(narrowDown.isFinishing());

        // The one-job answer with J9 must be in place before the result is delivered, because the
        // list searches again on receiving it.
        LocalApi.respond("api_0670", "{\"srch_rqmt_data\":{\"srch_cnt\":1,\"rqmt_data\":["
                + SearchResultListTest.job("J9", "Kotlin engineer") + "]}}");
        // Hands the narrow-down screen's result code and intent to the list, as Android would on
        // return.
        shadowOf(results).receiveResult(narrowDownIntent, shadowOf(narrowDown).getResultCode(),
                shadowOf(narrowDown).getResultIntent());
        settle();
        ListView list = results.findViewById(R.id.search_result_listview);
        // One row shows that the list's rows were replaced by the new search's result.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(SearchResultListTest.holdsText(list.getAdapter().getView(0, null, list), "Kotlin engineer"));
    }

    @Test
    public void aPickOnANarrowDownRowShowsOnTheRow() throws Exception {
        // The app's first start loads the master data that the rows list.
        StartHost.launch();
        // openNarrowDown builds its own activities after the app start above.
        NarrowDownActivity narrowDown = openNarrowDown();

        // Income: its list over the rows; the first income; done.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        narrowDown.findViewById(R.id.refine_income_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The income list is a child fragment in narrow_down_condition_container of the current
        // fragment.
        CommonRefineListFragment incomes = (CommonRefineListFragment) narrowDown.getCurrentFragment()
                .getChildFragmentManager().findFragmentById(R.id.narrow_down_condition_container);
        // The first row's view is built through the adapter rather than found on screen, then its
        // item layout is clicked.
        incomes.adapter.getView(0, null, incomes.listView).findViewById(R.id.refine_list_item_layout).performClick();
        // Complete applies the pick and returns to the rows.
        narrowDown.findViewById(R.id.narrow_down_complete_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("300万円以上", ((TextView) narrowDown.findViewById(R.id.refine_income_text)).getText().toString());
        // A picked income hides the row's no-setting label.
        assertEquals(View.GONE, narrowDown.findViewById(R.id.refine_income_no_setting).getVisibility());
    }
}
