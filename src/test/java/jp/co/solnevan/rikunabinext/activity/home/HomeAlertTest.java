package jp.co.solnevan.rikunabinext.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;

/**
 * Home for a logged-in member: the alert chain loads the member's considering list (api_0530) once while Home
 * shows, and the bell (Notices) opens the alert dialog.
 */
@RunWith(AndroidJUnit4.class)
public class HomeAlertTest {

    private static final String NO_CONSIDERED_COMPANIES = "{\"page_no\":1,\"cnsdr_cmpny_cnt\":0,\"cmpny_data\":[]}";

    @Before
    public void logIn() {
        LocalApi.reset();
        LoggedInMember.save(ApplicationProvider.getApplicationContext());
    }

    private static void settle() throws InterruptedException {
        for (int waited = 0; waited < 2000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void theConsideringListLoadsOnceAndTheBellOpensTheNotices() throws Exception {
        LocalApi.respond("api_0530", NO_CONSIDERED_COMPANIES);
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, HomeActivity.class).putExtra("FROM_SPLASH", true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        settle();
        assertEquals(1, Collections.frequency(LocalApi.calls(), "/rnn/api/api_0530"));

        LocalApi.respond("api_0530", NO_CONSIDERED_COMPANIES);
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        Toolbar header = activity.findViewById(R.id.home_rnn_header);
        header.getMenu().findItem(R.id.home_header_home_alert).getActionView().performClick();
        settle();

        assertNotNull(activity.getCurrentFragment().getChildFragmentManager()
                .findFragmentByTag("AldeRaNotificationDialogFragment"));
    }
}
