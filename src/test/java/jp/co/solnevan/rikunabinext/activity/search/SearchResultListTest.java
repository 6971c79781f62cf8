/*
 * Drives the search result list through its activity, with canned search API answers queued on
 * LocalApi and the recorded calls counted. Each test builds the activity from a condition, then
 * settles the main looper so the HTTP answers land. It then checks the rows, count, empty and
 * error views. Paging is driven by moving the list's selection to its last row. Narrowing and
 * picking are driven by feeding a started activity's result back with receiveResult, which must
 * restart the list rather than add to it.
 */
package jp.co.solnevan.rikunabinext.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.StartHost;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;

/**
 * A search by condition opens the result list (SearchResultListFragment, here in the activity that app indexing and the
 * diagnosis page open), which pages through the jobs the search API (api_0670, read by SearchedJobListParser) returns.
 */
@RunWith(AndroidJUnit4.class)
public class SearchResultListTest {

    /**
     * srch_cnt 2 matches the two rows given, so the list has no further page to ask for.
     */
    static final String TWO_JOBS = "{\"srch_rqmt_data\":{\"srch_cnt\":2,\"page_no\":1,\"rqmt_data\":["
            + job("J1", "Android engineer") + "," + job("J2", "Server engineer") + "]}}";

    /**
     * Builds one rqmt_data entry by string concatenation with fixed company, type and summary
     * fields; id and title go in unescaped, so they must hold no quote or backslash.
     */
    public static String job(String id, String title) {
        return "{\"rqmt_id\":\"" + id + "\",\"jb_type_info_div\":\"02\",\"n2_itm\":{\"msg_fld_n2_msg_txt\":\"Hi\"},"
                + "\"jb_title\":{\"ofcl_cmpny_nm\":\"Sample Co\",\"cmpny_set_jb_type_nm\":\"" + title + "\"},"
                + "\"hire_guid\":{\"jb_summ\":\"Builds apps\"}}";
    }

    @Before
    public void setUp() {
        // Each test queues its own answers and counts LocalApi.calls() from zero, so the shared
        // LocalApi is reset before each one.
        LocalApi.reset();
    }

    /**
     * Only the keyword is set; the condition travels under the extra key "search_condition", and
     * the list is settled before the activity is returned.
     */
    private AppindexSearchResultListActivity openResults(String keyword) throws InterruptedException {
        SearchCondition condition = new SearchCondition();
        condition.keyword = keyword;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AppindexSearchResultListActivity.class)
                .putExtra("search_condition", condition);
        AppindexSearchResultListActivity activity =
                Robolectric.buildActivity(AppindexSearchResultListActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** OkHttp answers on its own thread and posts the result to the main thread. */
    private static void settle() throws InterruptedException {
        // Thirty rounds give about three seconds of real time and thirty seconds of looper time
        // for the network answer and any follow-up page request.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void showsTheJobsFound() throws Exception {
        // Answers to api_0670 are handed out in the order they are queued, one per request.
        LocalApi.respond("api_0670", TWO_JOBS);

        AppindexSearchResultListActivity activity = openResults("android");

        // All 2 jobs fit on the first page: one call, nothing more is asked for.
        assertEquals(1, LocalApi.calls().size());
        assertTrue(LocalApi.calls().get(0).endsWith("/api_0670"));
        ListView list = activity.findViewById(R.id.search_result_listview);
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row to search for the title.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(holdsText(row, "Android engineer"));
        // The count label shows srch_cnt, here "2".
        assertEquals("2", ((TextView) activity.findViewById(R.id.search_result_count)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_empty).getVisibility());
    }

    @Test
    public void reachingTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        // srch_cnt 60 with only two rows on page 1 tells the list more pages exist.
        LocalApi.respond("api_0670", "{\"srch_rqmt_data\":{\"srch_cnt\":60,\"page_no\":1,\"rqmt_data\":["
                + job("J1", "Android engineer") + "," + job("J2", "Server engineer") + "]}}");
        LocalApi.respond("api_0670", "{\"srch_rqmt_data\":{\"srch_cnt\":60,\"page_no\":2,\"rqmt_data\":["
                + job("J3", "iOS engineer") + "]}}");

        AppindexSearchResultListActivity activity = openResults("engineer");

        ListView list = activity.findViewById(R.id.search_result_listview);
        assertEquals(1, LocalApi.calls().size());
        // The user scrolls to the last job: page 2 is asked for, and 60 jobs end there.
        list.setSelection(1);
        settle();
        // After page 2 the list has 3 rows; selecting row 2, the new last row, leaves the calls at
        // 2, so no page 3 is asked for.
        list.setSelection(2);
        settle();
        assertEquals(2, LocalApi.calls().size());
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(holdsText(list.getAdapter().getView(2, null, list), "iOS engineer"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        // Only page 1 is queued, so the request for page 2 meets an empty queue.
        LocalApi.respond("api_0670", "{\"srch_rqmt_data\":{\"srch_cnt\":60,\"page_no\":1,\"rqmt_data\":["
                + job("J1", "Android engineer") + "," + job("J2", "Server engineer") + "]}}");
        AppindexSearchResultListActivity activity = openResults("engineer");
        ListView list = activity.findViewById(R.id.search_result_listview);

        // Page 2 fails (nothing queued: 404); reaching the end again asks for page 2, not page 3.
        list.setSelection(1);
        settle();
        // Queued only after the failure, so just the retried request receives page 2.
        LocalApi.respond("api_0670", "{\"srch_rqmt_data\":{\"srch_cnt\":60,\"page_no\":2,\"rqmt_data\":["
                + job("J3", "iOS engineer") + "]}}");
        // Moving off the last row and back onto it makes the list reach its end a second time.
        list.setSelection(0);
        settle();
        list.setSelection(1);
        settle();

        // Two rows from page 1 plus one from the retried page 2 give 3, so the page was appended
        // once.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(holdsText(list.getAdapter().getView(2, null, list), "iOS engineer"));
    }

    @Test
    public void anEmptyResultShowsTheEmptyView() throws Exception {
        // A zero count with no rqmt_data array at all.
        LocalApi.respond("api_0670", "{\"srch_rqmt_data\":{\"srch_cnt\":0}}");

        AppindexSearchResultListActivity activity = openResults("no such job");

        assertEquals(0, ((ListView) activity.findViewById(R.id.search_result_listview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_empty).getVisibility());
        // An empty result is not an error: the empty view shows while the common error layout
        // stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.common_error_linearlayout).getVisibility());
    }

    @Test
    public void aFailedSearchShowsTheErrorInsteadOfJobs() throws Exception {
        // Nothing queued: the server answers 404.
        AppindexSearchResultListActivity activity = openResults("android");

        // A failed search shows the common error with the other_error text, hides the progress and
        // leaves the list empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.common_error_linearlayout).getVisibility());
        assertEquals(activity.getString(R.string.other_error),
                ((TextView) activity.findViewById(R.id.common_error_message_textview)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_progress).getVisibility());
        assertEquals(0, ((ListView) activity.findViewById(R.id.search_result_listview)).getAdapter().getCount());
    }

    @Test
    public void narrowingDownSearchesAgainWithTheNarrowedCondition() throws Exception {
        // Two answers in order: the first for the opening search, the second for the narrowed
        // search.
        LocalApi.respond("api_0670", TWO_JOBS);
        LocalApi.respond("api_0670", "{\"srch_rqmt_data\":{\"srch_cnt\":1,\"rqmt_data\":[" + job("J9", "Kotlin engineer") + "]}}");
        AppindexSearchResultListActivity activity = openResults("engineer");

        activity.findViewById(R.id.narrow_down_btn).performClick();
        Intent narrowDown = shadowOf(activity).getNextStartedActivity();
        assertEquals(NarrowDownActivity.class.getName(), narrowDown.getComponent().getClassName());
        // The narrow-down screen receives the current condition under "searchCondition", a
        // different key from the "search_condition" the list was opened with.
        assertEquals("engineer", narrowDown.<SearchCondition>getParcelableExtra("searchCondition").keyword);

        SearchCondition narrowed = new SearchCondition();
        narrowed.keyword = "kotlin engineer";
        // Plays back the narrow-down screen returning RESULT_OK with a new condition, as the
        // framework would deliver it.
        shadowOf(activity).receiveResult(narrowDown, Activity.RESULT_OK, new Intent().putExtra("searchCondition", narrowed));
        settle();

        // The list starts over with the narrowed result instead of adding to the first one.
        assertEquals(2, LocalApi.calls().size());
        ListView list = activity.findViewById(R.id.search_result_listview);
        // One row, not 2 + 1, because the narrowed answer replaces the first result.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(holdsText(list.getAdapter().getView(0, null, list), "Kotlin engineer"));
    }

    @Test
    public void aConditionButtonOpensItsPickAndThePickSearchesAgain() throws Exception {
        // The app's first start loads the master data that the pick lists.
        StartHost.launch();
        LocalApi.respond("api_0670", TWO_JOBS);
        AppindexSearchResultListActivity activity = openResults("engineer");
        // Before any pick, the income button is not shown as selected.
        assertFalse(activity.findViewById(R.id.income_button).isSelected());

        // The income button opens the income pick over the list.
        activity.findViewById(R.id.income_button).performClick();
        Intent pickIntent = shadowOf(activity).getNextStartedActivity();
        // The pick receives its first screen under the extra key
        // "firstScreenType@SearchPickActivity".
        assertEquals(SearchPickActivity.FirstScreenType.INCOME,
                pickIntent.getSerializableExtra("firstScreenType@SearchPickActivity"));
        SearchPickActivity pick = Robolectric.buildActivity(SearchPickActivity.class, pickIntent).setup().get();
        settle();
        RecyclerView incomes = pick.findViewById(R.id.search_pick_list_container);
        // A RecyclerView only creates child views once it is measured and laid out, so the test
        // gives it a fixed 1080×1920 size before clicking its first row.
        incomes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        incomes.layout(0, 0, 1080, 1920);
        // The system clock moves a second before each click, so the two clicks are a second apart
        // in clock time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        incomes.getChildAt(0).performClick();
        settle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Tapping the count view confirms the pick and finishes the pick screen with its result.
        pick.findViewById(R.id.countAnimationView).performClick();
        settle();
        assertTrue(pick.isFinishing());

        // Back on the list: it searches again with the picked income.
        LocalApi.respond("api_0670", "{\"srch_rqmt_data\":{\"srch_cnt\":1,\"rqmt_data\":[" + job("J9", "Kotlin engineer") + "]}}");
        // The pick's own result code and intent are handed to the list, which then searches again.
        shadowOf(activity).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        settle();
        ListView list = activity.findViewById(R.id.search_result_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(holdsText(list.getAdapter().getView(0, null, list), "Kotlin engineer"));
        // With an income now in the condition, the income button shows as selected.
        assertTrue(activity.findViewById(R.id.income_button).isSelected());
    }

    /**
     * Depth-first search for a TextView whose text has exactly the given characters; contentEquals
     * compares any CharSequence, so styled text matches by its characters alone.
     */
    static boolean holdsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
