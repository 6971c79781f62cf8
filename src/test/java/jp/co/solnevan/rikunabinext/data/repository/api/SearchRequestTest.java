/*
 * Checks api_0670's search request in two ways. The first builds RecommendSortJobListRequest from
 * a SearchCondition and reads its JSON back field by field. The second calls
 * WebApiRepository.searchRecommendSortJobs, checks the query-rewriter parameter the call writes
 * into the condition, and then waits for both requests to reach LocalApi.
 */
package jp.co.solnevan.rikunabinext.data.repository.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0670.RecommendSortJobListRequest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback;
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto;

/** The search request the result list sends (api_0670), built from the user's search condition. */
@RunWith(AndroidJUnit4.class)
public class SearchRequestTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Only keyword and sort are set; every other field keeps SearchCondition's defaults.
     */
    private static SearchCondition condition(String keyword, SearchCondition.FindJobSort sort) {
        SearchCondition condition = new SearchCondition();
        condition.keyword = keyword;
        condition.sort = sort;
        return condition;
    }

    @Test
    public void sendsTheConditionsCodesWordsPageAndSort() throws Exception {
        // Holds two ideographic spaces, a double space and a trailing space; the request is
        // expected to collapse them into single spaces and trim, giving "java android kotlin".
        SearchCondition condition = condition("java\u3000\u3000android  kotlin ", SearchCondition.FindJobSort.NEW);
        LargeAreaDto tokyo = new LargeAreaDto();
        tokyo.code = "13";
        tokyo.seq = 1;
        condition.getLargeAreaList().add(tokyo);
        // start 3 is expected to go out as page_no 3 unchanged.
        condition.start = 3;

        // The request's JSON string is parsed again so that fields can be read by name.
        JSONObject json = new JSONObject(new RecommendSortJobListRequest(context, condition, null, false, false, true).toJson());

        assertEquals("java android kotlin", json.getString("keyword"));
        assertEquals(2, json.getInt("search_div"));
        assertEquals("13", json.getJSONArray("wrk_plc_long_cd").getString(0));
        assertEquals(3, json.getInt("page_no"));
        // The NEW sort's key is expected in the second entry of sort_key_list (index 1), with
        // asc_desc_f "1"; the first entry is not checked.
        assertEquals("pubmtcontstrtdtdisporder", json.getJSONArray("sort_key_list").getJSONObject(1).getString("sort_key"));
        assertEquals("1", json.getJSONArray("sort_key_list").getJSONObject(1).getString("asc_desc_f"));
        assertEquals("ap", json.getString("disp_id"));
        assertEquals("0", json.getString("recommend_sort_flag"));
        assertEquals("1", json.getString("mdat_get_f"));
        // Nothing the user left empty is sent.
        assertFalse(json.has("jb_type_long_cd"));
        assertFalse(json.has("exclude_keyword"));
    }

    @Test
    public void namesTheQueryByFreeWordSortAndVisitor() throws InterruptedException {
        LocalApi.reset();
        // The callbacks do nothing, because this test only looks at what the call writes into the
        // condition.
        WebApiTaskCallback<TotalSearchResult> ignored = new WebApiTaskCallback<TotalSearchResult>() {
            @Override public void onSuccess(TotalSearchResult result) { }
            @Override public void onError(WebApiTask.ErrorCode errorCode, Error error) { }
            @Override public void onCancelled() { }
        };
        SearchCondition byWord = condition("android", SearchCondition.FindJobSort.TOPIC_SHUFFLE);
        WebApiRepository.searchRecommendSortJobs(context, byWord, ignored, null, false, false);
        // A keyword with TOPIC_SHUFFLE gives fw_topic_qr_default, and no keyword with COUNT gives
        // nw_count_qr_default, so the value depends on whether a free word is present and on the
        // sort.
        assertEquals("qass_rewriter", byWord.qassRewriterParameterList.get(0).qrPrmKey);
        assertEquals("fw_topic_qr_default", byWord.qassRewriterParameterList.get(0).qrPrmValue);

        SearchCondition noWord = condition(null, SearchCondition.FindJobSort.COUNT);
        WebApiRepository.searchRecommendSortJobs(context, noWord, ignored, null, false, false);
        assertEquals("nw_count_qr_default", noWord.qassRewriterParameterList.get(0).qrPrmValue);
        // Both requests go out before the next test queues its answers.
        for (int i = 0; i < 50 && LocalApi.calls().size() < 2; i++) {
            Thread.sleep(100);
        }
    }
}
