/*
 * Opens the new-only list as a push would open it: an intent to PushDispatcherActivity names
 * OmitNListActivity and carries its OmitNListArguments, and StartHost.launch starts it. api_0670
 * answers with five jobs, one without the new flag. The test collects the job ids of the list's
 * job rows in order.
 */
package jp.co.solnevan.rikunabinext.activity.search;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.StartHost;
import jp.co.solnevan.rikunabinext.activity.PushDispatcherActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.fragment.search.OmitNListArguments;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchResultListHelper;

/** The new-only list, opened over Home as a push opens it (PushDispatcherActivity, the push hierarchy's Omit). */
@RunWith(AndroidJUnit4.class)
public class OmitNListActivityTest {

    @Before
    public void setUp() {
        LocalApi.reset();
    }

    /**
     * Adds "new_arrvl_f":"1" at the start of the jb_title object of SearchResultListTest.job's
     * JSON. This relies on that JSON containing the text "jb_title":{, and a job built without it
     * stays unflagged.
     */
    private static String newJob(String id) {
        return SearchResultListTest.job(id, "Engineer " + id).replace("\"jb_title\":{", "\"jb_title\":{\"new_arrvl_f\":\"1\",");
    }

    @Test
    public void theNewOnlyListShowsTheNewJobsOfTheSearch() throws Exception {
        // srch_cnt is 5 with J9, the only job without the flag, second in the answer.
        LocalApi.respond("api_0670", "{\"srch_rqmt_data\":{\"srch_cnt\":5,\"rqmt_data\":[" + newJob("J4") + ","
                + SearchResultListTest.job("J9", "Not new") + "," + newJob("J15") + "," + newJob("J3") + "," + newJob("J7") + "]}}");
        Context context = ApplicationProvider.getApplicationContext();
        // NEW_ONLY with keyword "engineer" and Sort.NEW select the new-only view of the search.
        OmitNListArguments arguments = new OmitNListArguments(new SearchCondition(), OmitNListArguments.OmitType.NEW_ONLY,
                "engineer", SearchResultListHelper.Sort.NEW);
        Intent push = new Intent(context, PushDispatcherActivity.class).putExtra("PUSH_ACTIVITY", OmitNListActivity.class)
                .putExtra("KEY_ARGUMENTS", arguments);

        ListView list = StartHost.launch(push).findViewById(R.id.omit_n_listview);

        List<String> shown = new ArrayList<>();
        // Rows that are not CommonNListJobEntry are skipped, so only job rows are compared.
        for (int row = 0; row < list.getCount(); row++) {
            if (list.getItemAtPosition(row) instanceof CommonNListJobEntry) {
                shown.add(((CommonNListJobEntry) list.getItemAtPosition(row)).jobId);
            }
        }
        // J9 is dropped, and the four new jobs keep the answer's order (J4, J15, J3, J7) rather
        // than a sorted one.
        assertEquals(Arrays.asList("J4", "J15", "J3", "J7"), shown);
    }
}
