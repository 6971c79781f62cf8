/*
 * Builds the company detail screen for corp C1 and window W1. api_0430 answers with the company
 * and two job ids, and api_0310 answers with SearchResultListTest.TWO_JOBS. The test checks that
 * the jobs container gets one view per job and that the first view holds "Android engineer".
 */
package jp.co.solnevan.rikunabinext.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.R;

/** A company's detail (api_0430) lists the company's published jobs (api_0310) on its first page. */
@RunWith(AndroidJUnit4.class)
public class AppIndexCompanyDetailActivityTest {

    @Before
    public void setUp() {
        LocalApi.reset();
    }

    @Test
    public void aCompanysDetailShowsItsJobs() throws Exception {
        // pubmt_rqmt_id names two jobs, matching the two in the api_0310 answer.
        LocalApi.respond("api_0430", "{\"corp_cd\":\"C1\",\"cntct_pnt_cd\":\"W1\",\"cmpny_nm\":\"Sample Co\",\"busi_desc\":\"Makes apps\","
                + "\"pubmt_rqmt_id\":[\"J1\",\"J2\"]}");
        LocalApi.respond("api_0310", SearchResultListTest.TWO_JOBS);
        // key_corp and key_window carry the same codes as corp_cd and cntct_pnt_cd in the answer.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AppIndexCompanyDetailActivity.class)
                .putExtra("key_corp", "C1").putExtra("key_window", "W1");

        Activity activity = Robolectric.buildActivity(AppIndexCompanyDetailActivity.class, intent).setup().get();
        // About three seconds of real time lets both API answers arrive and be bound.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        ViewGroup jobs = activity.findViewById(R.id.company_detail_jobs_container);
        // The container holds one child view per job.
        assertEquals(2, jobs.getChildCount());
        assertTrue(SearchResultListTest.holdsText(jobs.getChildAt(0), "Android engineer"));
    }
}
