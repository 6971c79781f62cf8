package jp.co.solnevan.rikunabinext.activity.search;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;

/** The personalised list shows the jobs that api_0645 recommends (recommend_count, rqmt_data). */
@RunWith(AndroidJUnit4.class)
public class PersonalizedNListActivityTest {

    @Before
    public void logIn() {
        LocalApi.reset();
        LoggedInMember.save(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void showsTheRecommendedJobs() throws Exception {
        LocalApi.respond("api_0645", "{\"recommend_count\":1,\"rqmt_data\":["
                + SearchResultListTest.job("J1", "Android engineer") + "]}");
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, PersonalizedNListActivity.class).putExtra("recommend_division", "0001");

        Activity activity = Robolectric.buildActivity(PersonalizedNListActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertTrue(SearchResultListTest.holdsText(activity.getWindow().getDecorView(), "Android engineer"));
    }
}
