/*
 * Drives AlertDetailActivity in Robolectric in its mediation mode for job id M1, with the detail
 * call answered from a body queued on LocalApi. Before each test, setUp resets LocalApi and stores
 * a logged-in member, so tests do not depend on each other. The await helper lets background work
 * and main-thread callbacks run until a condition holds, and each test uses it before acting on
 * the screen. One test follows the add-to-list failure through to its toast; the other seeds view
 * history and a preference so the balloon shows, then checks what back does.
 */
package jp.co.solnevan.rikunabinext.fragment.mediation.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.search.AlertDetailActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.ViewJobDao;

/** The mediation job detail as AlertDetailActivity opens it for a logged-in member. */
@RunWith(AndroidJUnit4.class)
public class MediationJobDetailFragmentTest {

    /**
     * Both tests queue this under api_0440 before the activity is built, so the detail request
     * made during setup finds an answer rather than a 404.
     */
    private static final String DETAIL = "{\"cmpny_nm\":\"Sample Works\",\"cmpny_set_jb_type_nm\":\"Android engineer\","
            + "\"new_arrvl_f\":\"0\",\"sal\":{\"ann_inc_cmnt_sal_frm\":\"Yearly\"},"
            + "\"benefits\":{\"benefits_retire_mny\":\"Yes\",\"benefits_cmpny_housing\":\"No\"},"
            + "\"trgt_prsn_info\":{\"trgt_prsn\":\"Engineers\"},"
            + "\"jb_desc\":{\"jb_summ\":\"Builds the app\",\"cncrt_jb_desc\":\"Kotlin\"},"
            + "\"wrk_plc_info\":{\"wrk_plc\":\"Tokyo\",\"wrk_plc_jb_trnsfr\":\"None\"},"
            + "\"wrk_time_info\":{\"wrk_time\":\"9-18\",\"wrk_time_core_time\":\"11-15\"},"
            + "\"hldy_info\":{\"hldy\":\"Weekends\"},\"indus_nm\":[\"IT\"],\"office\":\"Tokyo\","
            + "\"estb_year_mnth\":\"2000/01\",\"ceo_nm\":\"Sato\",\"emp_num\":\"100\","
            + "\"mdat_corp_cd\":\"C1\",\"mdat_cntct_pnt_cd\":\"W1\",\"app_url\":\"https://next.jobsite.example/m/M1\","
            + "\"scrap_done_f\":\"0\",\"view_num\":\"1\",\"entry_done_f\":\"0\"}";

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // The reset comes before the login and before any response is queued, so answers and
        // recorded calls left by an earlier test cannot leak into this one.
        LocalApi.reset();
        LoggedInMember.save(context);
    }

    /**
     * Runs at most 100 rounds (5000 / 50), each sleeping 50 ms of real time so background threads
     * can deliver, then running main-looper work due within 500 ms of virtual time. It returns as
     * soon as the condition holds, or quietly after the last round, leaving the caller's
     * assertions to report the timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; waited < 5000 && !done.getAsBoolean(); waited += 50) {
            Thread.sleep(50);
            // idleFor advances Robolectric's paused main clock; without it, results posted back to
            // the main thread would stay queued however long the sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void aFailedAddToTheInterestedListTellsTheAddFailed() throws Exception {
        LocalApi.respond("api_0440", DETAIL);
        AlertDetailActivity activity = Robolectric.buildActivity(AlertDetailActivity.class,
                new Intent(context, AlertDetailActivity.class).putExtra("key_mediation", true).putExtra("key_job_id", "M1"))
                .setup().get();
        View torvano = activity.findViewById(R.id.job_detail_torvano_button);
        // Clicking only after the content container shows means the click acts on a loaded detail
        // rather than on the bare screen.
        await(() -> activity.findViewById(R.id.job_detail_contents_container).getVisibility() == View.VISIBLE);

        // Nothing queued for the add API: it answers 404.
        ShadowToast.reset();
        torvano.performClick();
        // The toast is the sign that the failed add has been handled; only then are the recorded
        // call, the button state and the text checked.
        await(() -> ShadowToast.getLatestToast() != null);
        // Recorded paths carry a prefix, so the match is on the ending.
        assertTrue(LocalApi.calls().stream().anyMatch(path -> path.endsWith("/api_0570")));
        assertFalse(torvano.isSelected());
        assertEquals("Could not add the job to your interested list.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWhileTheInterestedBalloonShowsClosesTheBalloonAndStays() throws Exception {
        // Second view of the job: the interested-list balloon is the promotion shown.
        ViewJobDto viewed = new ViewJobDto();
        // A stored view count of 2 for M1, not yet applied, makes this open count as the second
        // view; the row is inserted before the activity is built so the screen can read it while
        // loading.
        viewed.jobId = "M1";
        viewed.viewCount = 2;
        viewed.alreadyApplied = false;
        new ViewJobDao(context).insert(viewed);
        // commit() writes synchronously, so the flag is stored before the activity reads it.
        context.getSharedPreferences("manual", Context.MODE_PRIVATE).edit().putBoolean("torvano_flag", true).commit();
        LocalApi.respond("api_0440", DETAIL);
        AlertDetailActivity activity = Robolectric.buildActivity(AlertDetailActivity.class,
                new Intent(context, AlertDetailActivity.class).putExtra("key_mediation", true).putExtra("key_job_id", "M1"))
                .setup().get();
        View balloon = activity.findViewById(R.id.job_detail_torvano_balloon);
        await(() -> balloon.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, balloon.getVisibility());

        // A full press, down then up, is sent; the balloon must then be GONE and the activity must
        // not be finishing, meaning back was taken by the balloon.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, balloon.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
