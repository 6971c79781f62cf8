/*
 * With a saved member and an api_1010 answer holding an empty resume_info, builds the resume
 * screen and waits for its load. It then taps the work-history button and checks the intent for
 * the edit screen: its URL, page-view key and action-log page. It finally checks that the edit
 * screen's WebView shows that URL.
 */
package jp.co.solnevan.rikunabinext.activity.menu.resume;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.web.WebScreensTest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.util.log.ALUtil;

/** J14: a member's resume screen names its parts, and a part opens the resume edit screen, which shows that part's page. */
@RunWith(AndroidJUnit4.class)
public class ResumeLinkActivityTest {

    @Test
    public void aResumePartOpensItsEditPage() throws Exception {
        LocalApi.reset();
        LoggedInMember.save(ApplicationProvider.getApplicationContext());
        // An empty resume_info object is enough for the screen to show its part buttons.
        LocalApi.respond("api_1010", "{\"resume_info\":{}}");
        Activity resume = Robolectric.buildActivity(ResumeLinkActivity.class).setup().get();
        // About two seconds of real time in 100 ms steps, each followed by a second of looper
        // time.
        for (int waited = 0; waited < 2000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        Button workHistory = resume.findViewById(R.id.recommend_resume_btn_career);
        assertEquals("Work history", workHistory.getText().toString());
        workHistory.performClick();

        // peek, unlike getNextStartedActivity, leaves the intent queued, so the final step can
        // still open the edit screen from it.
        Intent edit = shadowOf(resume).peekNextStartedActivity();
        assertEquals(ResumeEditWebViewActivity.class.getName(), edit.getComponent().getClassName());
        // The edit URL is RESUME_LINK_URL followed by /work_histories/new.
        assertEquals(WebApiConstants.URLS.RESUME_LINK_URL + "/work_histories/new", edit.getStringExtra("resume_edit_url_key"));
        assertEquals("sp_job_career", edit.getStringExtra("resume_edit_pv_log_key"));
        assertEquals(ALUtil.PAGE.RESUME_JOB_CAREER, edit.getSerializableExtra("resume_edit_action_log_key"));
        // The edit screen's WebView must show the same URL that the intent carried.
        WebScreensTest.showsPage(WebScreensTest.next(resume), R.id.resume_edit_webview,
                WebApiConstants.URLS.RESUME_LINK_URL + "/work_histories/new");
    }
}
