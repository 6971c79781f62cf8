package jp.co.solnevan.rikunabinext.activity.menu.wish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.StartHost;
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineListFragment;

/** Home's wish-condition screen, opened as Home opens it: a kodawari picked from its list is stored. */
@RunWith(AndroidJUnit4.class)
public class WishConditionSettingActivityTest {

    private static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row of the refine list on top, drawn as its list draws it. */
    private static View row(Activity activity, int position) {
        CommonRefineListFragment shown = (CommonRefineListFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.wish_condition_container);
        return shown.adapter.getView(position, null, shown.listView).findViewById(R.id.refine_list_item_layout);
    }

    @Test
    public void aKodawariPickedFromItsListIsStored() throws Exception {
        LocalApi.reset();
        WishConditionSettingActivity.start(StartHost.launch());
        Activity wish = StartHost.next();

        // Kodawari: its groups (assets/master/obsess_table.tsv), the first group's kodawari, the first of them.
        tap(wish.findViewById(R.id.wish_kodawari_layout));
        tap(row(wish, 0));
        tap(row(wish, 0));
        // Decide, back on the top page; then set, which the server takes.
        tap(wish.findViewById(R.id.wish_finish_button));
        LocalApi.respond("api_0740", "{\"search_condition\":[{\"condition_id\":\"1\",\"last_update_time\":\"2026/01/01 00:00:00\"}]}");
        tap(wish.findViewById(R.id.wish_finish_button));
        SharedPreferences prefs = ApplicationProvider.<Context>getApplicationContext()
                .getSharedPreferences("search_condition", Context.MODE_PRIVATE);
        // The answer comes back on the app's thread and is stored on the main thread.
        for (int i = 0; i < 50 && prefs.getString("app_wish_condition", "").isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String stored = prefs.getString("app_wish_condition", "");
        assertTrue(stored, stored.contains("\"kodawari\":[{\"code\":\"01\""));
    }
}
