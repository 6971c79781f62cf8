package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.resume.sync.SessionCache;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.activity.CrossResumeMigrateWebViewActivity;
import jp.co.solnevan.rikunabinext.presentation.presenter.CrossResumeMigrateWebViewPresenter;

/** The cross-resume migration screen loads the member's resume state (api_1010 and the rest) and takes an error or an answer. */
@RunWith(AndroidJUnit4.class)
public class CrossResumeMigrateWebViewFragmentTest {

    @Before
    public void logIn() {
        LocalApi.reset();
        // As in a new process: nothing of the member's resume is cached yet.
        SessionCache.clear();
        LoggedInMember.save(ApplicationProvider.getApplicationContext());
    }

    private static Object loadState() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(CrossResumeMigrateWebViewActivity.class).setup().get();
        for (int waited = 0; waited < 2000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CrossResumeMigrateWebViewFragment) {
                return ((CrossResumeMigrateWebViewFragment) fragment).webViewPresenter.loadState;
            }
        }
        throw new AssertionError("no migration screen");
    }

    @Test
    public void anErrorAnswerEndsInTheErrorState() throws Exception {
        // The resume info and resume data APIs answer 404; the hope condition comes.
        LocalApi.respond("api_1025", "{}");
        assertEquals("ERROR", loadState().toString());
    }

    @Test
    public void aRegisteredMembersAnswerEndsInDone() throws Exception {
        LocalApi.respond("api_1010", "{\"sct_reg_sts\":\"1\",\"oo_pblc_sts_f\":\"1\",\"po_pblc_sts_f\":\"1\",\"required_item\":\"\"}");
        LocalApi.respond("api_1030", "{\"data_info\":{}}");
        // A member with no hope condition: the API answers 200 with nothing.
        LocalApi.respond("api_1025", "");
        assertEquals("PO_DONE", loadState().toString());
    }
}
