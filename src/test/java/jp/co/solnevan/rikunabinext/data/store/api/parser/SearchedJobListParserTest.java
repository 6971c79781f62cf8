/*
 * Runs SearchedJobListParser over hand-built api_0310 responses and checks the result it builds,
 * the inputs it rejects, the error message it keeps and the body it caches. parser builds each
 * parser with a condition whose keyword is "android" and a flag for using the cache.
 * ErrorMessageHolder.INSTANCE is one shared object, so the error test relies on each parse
 * clearing it first. The cache test reads the stored body back through JsonCacheManager under the
 * parser's key.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException;

/** The job search's response rules (api_0310 and the result list's api_0670 both read it through this parser). */
@RunWith(AndroidJUnit4.class)
public class SearchedJobListParserTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private static Response response(int code, String body) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://localhost/api_0310").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(ResponseBody.create(MediaType.parse("application/json"), body))
                .build();
    }

    /**
     * The keyword "android" is also the srch_all_txt of the first test's job, whose hit text is
     * expected to be that word.
     */
    private SearchedJobListParser parser(boolean useCache) {
        SearchCondition condition = new SearchCondition();
        condition.keyword = "android";
        return new SearchedJobListParser(context, condition, useCache);
    }

    @Test
    public void readsCountJobsAndDefaults() {
        // page is expected to default to 1 and newArrivalCount to 0; app_form_trans_judg "1" turns
        // the one-to-one form on, and new_arrvl_f "2" counts as a new arrival.
        TotalSearchResult result = (TotalSearchResult) parser(true).parse(response(200,
                "{\"srch_rqmt_data\":{\"srch_cnt\":120,\"app_form_trans_judg\":\"1\",\"rqmt_data\":[{\"rqmt_id\":\"J1\","
                        + "\"srch_all_txt\":\"android\",\"jb_title\":{\"new_arrvl_f\":\"2\"},\"hire_guid\":{}}]}}"), 200);

        assertEquals(120, result.total);
        assertEquals(1, result.page);
        assertEquals(0, result.newArrivalCount);
        assertTrue(result.isEnabledOneOneEntryForm);
        assertEquals(1, result.jobs.size());
        assertEquals("J1", result.jobs.get(0).jobId);
        assertEquals("android", result.jobs.get(0).getHitText());
        assertTrue(result.jobs.get(0).title.newArrival);
    }

    @Test
    public void anEmptyResultHasNoJobs() {
        // A count of 0 with no rqmt_data gives an empty job list, not null, and leaves the
        // one-to-one form off.
        TotalSearchResult result = (TotalSearchResult) parser(true).parse(
                response(200, "{\"srch_rqmt_data\":{\"srch_cnt\":0}}"), 200);

        assertEquals(0, result.total);
        assertTrue(result.jobs.isEmpty());
        assertFalse(result.isEnabledOneOneEntryForm);
    }

    @Test
    public void aResultWithoutCountOrWithABrokenJobIsRejected() {
        // A missing srch_cnt throws even when the job list is present and empty.
        assertThrows(RNNRuntimeException.class, () -> parser(true).parse(
                response(200, "{\"srch_rqmt_data\":{\"rqmt_data\":[]}}"), 200));
        // Each job needs its title and guide.
        assertThrows(RNNRuntimeException.class, () -> parser(true).parse(
                response(200, "{\"srch_rqmt_data\":{\"srch_cnt\":1,\"rqmt_data\":[{\"rqmt_id\":\"J1\"}]}}"), 200));
    }

    @Test
    public void errorStatusesEndTheSearchAndKeepOnlyAKnownMessage() {
        // Three errors are sent, and only api_0710_2016's message is expected to be kept.
        String errors = "{\"error\":[{\"error_cd\":\"api_0710_0001\",\"error_message\":\"other\"},"
                + "{\"error_cd\":\"api_0710_2016\",\"error_message\":\"too many words\"},"
                + "{\"error_cd\":\"api_0710_2019\",\"error_message\":\"later\"}]}";
        ApiTaskException badRequest = assertThrows(ApiTaskException.class, () -> parser(true).parse(response(400, errors), 400));
        // The parser gives -2002 for this 400 answer and 2000 for the 503 below.
        assertEquals(-2002, badRequest.code);
        assertEquals("too many words", SearchedJobListParser.ErrorMessageHolder.INSTANCE.getMessage());

        ApiTaskException maintenance = assertThrows(ApiTaskException.class, () -> parser(true).parse(response(503, ""), 503));
        assertEquals(2000, maintenance.code);
        // Each parse starts by forgetting the last message.
        assertNull(SearchedJobListParser.ErrorMessageHolder.INSTANCE.getMessage());
    }

    @Test
    public void aFreshSearchCachesTheBodyUnderTheConditionsKey() throws Exception {
        // useCache false is a fresh search, whose body is written to the cache under the key built
        // from the condition.
        SearchedJobListParser parser = parser(false);
        parser.parse(response(200, "{\"srch_rqmt_data\":{\"srch_cnt\":0}}"), 200);

        assertEquals(0, JsonCacheManager.getJson(context, parser.getCacheKey(context))
                .getJSONObject("srch_rqmt_data").getInt("srch_cnt"));
        // A parser that bypasses the cache drops what a search with the same condition cached.
        parser(false);
        // Only a new parser was built, with no parse, so its constructor is what dropped the
        // entry.
        assertFalse(JsonCacheManager.isCacheValid(context, parser.getCacheKey(context)));
    }
}
