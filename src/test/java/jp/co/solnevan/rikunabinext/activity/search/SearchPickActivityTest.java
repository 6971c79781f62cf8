/*
 * Checks two things about the search pick screen once the start host has run. First, the income
 * pick, started from a plain condition, fills its list from the master. Second, the area use case,
 * asked to unpick one middle area out of a picked large area, rewrites the condition's area lists.
 */
package jp.co.solnevan.rikunabinext.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.StartHost;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.LargeAreaDao;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.MiddleAreaDao;
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchAreaUseCase;

/** After the app's first start, a search pick screen offers the master's choices (assets/master, loaded at the splash). */
@RunWith(AndroidJUnit4.class)
public class SearchPickActivityTest {

    @Test
    public void theIncomePickOffersTheIncomeMaster() throws Exception {
        Activity start = StartHost.launch();
        SearchPickActivity.launch(start, new SearchCondition(), SearchPickActivity.FirstScreenType.INCOME);
        // SearchPickActivity.launch only starts an intent from the start activity, and Robolectric
        // records it instead of running it, so the test builds the pick activity itself from the
        // recorded intent.
        Intent pick = shadowOf(start).getNextStartedActivity();

        Activity activity = Robolectric.buildActivity(SearchPickActivity.class, pick).setup().get();
        // Ten rounds of 100 ms of real sleep, each followed by a second of main-looper time, give
        // work on other threads the chance to post back before the list is counted.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        RecyclerView list = activity.findViewById(R.id.search_pick_list_container);
        // The six incomes of assets/master/income_table.tsv.
        assertEquals(6, list.getAdapter().getItemCount());
    }

    /** Unpicking Tokyo out of a picked Kanto keeps the rest of Kanto and the other regions' picks. */
    @Test
    public void unpickingAMiddleAreaOfAPickedLargeAreaKeepsTheOtherPicks() throws Exception {
        Activity start = StartHost.launch();
        SearchCondition condition = new SearchCondition();
        // The condition starts with large area "02" picked whole and, from elsewhere, middle area
        // "01" picked on its own.
        condition.getLargeAreaList().add(new LargeAreaDao(start).getByCode("02"));
        condition.getMiddleAreaList().add(new MiddleAreaDao(start).findRecord("01", false));

        // Unpicking "13" out of "02" is expected to leave "02"'s other middle areas (such as "14")
        // picked one by one and to empty the large area list.
        new SearchAreaUseCase(start.getApplication()).applyMiddleAreaWithLargeReset(condition, "02", "13");

        List<String> middles = new ArrayList<>();
        for (MiddleAreaDto middle : condition.getMiddleAreaList()) {
            middles.add(middle.middleAreaCode);
        }
        // The message is the list of codes left, so a failure shows what the use case produced.
        assertTrue(middles.toString(), middles.contains("01") && middles.contains("14") && !middles.contains("13"));
        assertTrue(condition.getLargeAreaList().isEmpty());
    }
}
