/*
 * Tests the job-change guide's loading of its steps. The file is served by LocalApi and parsed by
 * ChangeJobsGuideContentsParser for pattern "A". Both tests build the task with
 * WebApiService.createListTask against the base URL in the rikunabinext.api.url system property.
 * The first test passes the screen's fragment as the callback so that the parsed steps fill its
 * adapter. The second passes a bare callback and expects a file with only two steps to end in the
 * parse error.
 */
package jp.co.solnevan.rikunabinext.activity.menu.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.data.entity.mp.guide.Step;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.api.parser.ChangeJobsGuideContentsParser;
import jp.co.solnevan.rikunabinext.fragment.menu.guide.ChangeJobsGuideFragment;

/**
 * The job-change guide lists the five steps of the guide file (rnc/mp/change_jobs_guide.json, pattern "A"); here
 * the screen's own task reads the file from this machine's server, as the site serves it.
 */
@RunWith(AndroidJUnit4.class)
public class ChangeJobsGuideActivityTest {

    /**
     * Builds one JSON member for step n with a title and one content entry; for example, step(2)
     * gives "step2" with stepTitle "Step 2" and a content titled "Read 2".
     */
    static String step(int n) {
        return "\"step" + n + "\":{\"stepTitle\":\"Step " + n + "\",\"contents\":[{\"title\":\"Read " + n
                + "\",\"url\":\"https://next.jobsite.example/guide/" + n + "\"}]}";
    }

    @Before
    public void setUp() {
        LocalApi.reset();
    }

    @Test
    public void theGuideFileFillsTheStepList() throws Exception {
        // All five steps sit under key "A", which is the pattern the parser is given.
        LocalApi.respond("change_jobs_guide.json",
                "{\"A\":{" + step(1) + "," + step(2) + "," + step(3) + "," + step(4) + "," + step(5) + "}}");
        ChangeJobsGuideActivity activity = Robolectric.buildActivity(ChangeJobsGuideActivity.class).setup().get();
        // The fragment is the task's callback below, so the parsed list reaches its adapter.
        ChangeJobsGuideFragment fragment = (ChangeJobsGuideFragment) activity.getCurrentFragment();

        WebApiService.createListTask(System.getProperty("rikunabinext.api.url") + "/change_jobs_guide.json", null,
                new ChangeJobsGuideContentsParser("A")).enqueue(fragment);
        // A fixed 20 rounds, each 100 ms of real time plus one second of looper time, without
        // stopping early.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        // Five rows with "Step 1" first show that every step was read and kept in file order.
        assertEquals(5, fragment.adapter.getCount());
        assertEquals("Step 1", ((Step) fragment.adapter.getItem(0)).getTitle());
    }

    @Test
    public void aGuideFileMissingAStepReportsTheParseErrorCode() throws Exception {
        // Only steps 1 and 2 are given, so steps 3 to 5 are missing.
        LocalApi.respond("change_jobs_guide.json", "{\"A\":{" + step(1) + "," + step(2) + "}}");
        // A one-element array lets the anonymous callback write the code. 0 means no error yet,
        // and the wait loop stops at the first non-zero code.
        final int[] code = {0};
        WebApiService.createListTask(System.getProperty("rikunabinext.api.url") + "/change_jobs_guide.json", null,
                new ChangeJobsGuideContentsParser("A")).enqueue(new ApiTask.ApiTaskCallback<Object>() {
            public void onSuccess(Object data) {}
            public void onError(int errorCode, int httpStatus) { code[0] = errorCode; }
            public void onCancelled() {}
        });
        for (int i = 0; i < 20 && code[0] == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        // Missing steps must give ERROR_CODE_PARSE rather than a success with fewer rows.
        assertEquals(ApiTask.ERROR_CODE_PARSE, code[0]);
    }
}
