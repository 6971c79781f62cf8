/*
 * Each test starts from a saved logged-in member and opens HomeActivity with the FROM_SPLASH extra
 * through Robolectric. Background work is given time to answer by sleeping for real time and then
 * idling the main looper in virtual time. The first test checks the two tabs and the push settings
 * left after the first boot. The second test shows a feature's job list inside Home, using a
 * queued search answer. It then taps a row's add switch and waits for the failure toast.
 */
package jp.co.solnevan.rikunabinext.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.prefs.BooleanPreference;
import app.settings.PushPrefs;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.search.SearchResultListTest;
import jp.co.solnevan.rikunabinext.data.entity.mp.feature.Feature;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.fragment.home.FeatureListAdapter;
import jp.co.solnevan.rikunabinext.fragment.search.FeatureIdSpecifiedResultListFragment;

/**
 * Home for a logged-in member, opened as LaunchNavigator does after the splash. Both tab pages are
 * web pages; what Home does natively is build the two tabs and, on the first boot, turn the
 * member's push permissions on. Nothing is queued, so the home notification fetch takes its
 * error path.
 */
@RunWith(AndroidJUnit4.class)
public class HomeActivityTest {

    /**
     * Set in logIn before each test, then shared by the helper and both tests.
     */
    private Context context;

    @Before
    public void logIn() {
        // Reset before the member is saved, so responses queued by one test are set up afresh for
        // the next.
        LocalApi.reset();
        context = ApplicationProvider.getApplicationContext();
        LoggedInMember.save(context);
    }

    /**
     * setup() drives the activity through create, start and resume; the loop then lets Home's
     * startup requests finish.
     */
    private Activity openFromSplash() throws InterruptedException {
        Intent intent = new Intent(context, HomeActivity.class).putExtra("FROM_SPLASH", true);
        Activity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Ten passes (0, 100, … 900): each sleeps 100 ms of real time for worker threads, then
        // runs one virtual second of main-looper tasks, about 1 s real and 10 s virtual in all.
        for (int waited = 0; waited < 1000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return activity;
    }

    @Test
    public void aMemberFromTheSplashSeesBothTabsOnTheRecommendedOneAndGetsPushOn() throws Exception {
        Activity activity = openFromSplash();

        TabLayout tabs = activity.findViewById(R.id.home_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.home_tab_title_intention), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.home_tab_title_quarovex), tabs.getTabAt(1).getText().toString());
        // No firstTab in the intent: the pager opens on its first page.
        assertEquals(0, tabs.getSelectedTabPosition());

        // Read back through the BooleanPreference cast, the stored value must be true after the
        // first boot.
        assertTrue(((BooleanPreference) new PushPrefs(context, 1).lastActionDateApplication).getValue());
        assertTrue(new MemberDao(context).getMember().permitNewAlert);
    }

    @Test
    public void aFailedAddFromAFeaturesJobListSaysTheAddFailed() throws Exception {
        CommonFragmentActivity activity = (CommonFragmentActivity) openFromSplash();
        // Home's tabs hold no feature list, so its "more" link is followed as FeatureViewHolders$SubTitleViewHolder
        // builds and shows the job list.
        Feature feature = new Feature();
        feature.title = "Picked jobs";
        feature.requirementIdentifiers = Collections.singletonList("J1");
        Bundle bundle = new Bundle();
        // The fragment reads its search condition and title from these argument keys.
        bundle.putParcelable("searchCondition", FeatureListAdapter.buildSearchCondition(activity, feature));
        bundle.putString("KEY_TITLE_VALUE", feature.title);
        FeatureIdSpecifiedResultListFragment fragment = new FeatureIdSpecifiedResultListFragment();
        fragment.setArguments(bundle);
        // The replace puts corp_cd and cntct_pnt_cd ahead of rqmt_id wherever the helper's job
        // object opens with that key. If it does not, the string is left unchanged.
        LocalApi.respond("api_0310", "{\"srch_rqmt_data\":{\"srch_cnt\":1,\"rqmt_data\":["
                + SearchResultListTest.job("J1", "Android engineer").replace("{\"rqmt_id", "{\"corp_cd\":\"C1\",\"cntct_pnt_cd\":\"W1\",\"rqmt_id")
                + "]}}");
        activity.showFragment(fragment, true, true);
        // At most 30 passes, ending as soon as the adapter exists and holds a row. If nothing
        // loads, the test goes on and fails at the click.
        for (int waited = 0; waited < 3000 && (fragment.getAdapter() == null || fragment.getAdapter().getCount() == 0); waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Measuring and laying out at a fixed 1080×1920 makes the list create its row views, so
        // findViewById below can reach a row's switch.
        ListView list = fragment.getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Nothing queued for the add API: it answers 404.
        ShadowToast.reset();
        // findViewById returns the first matching view, the switch of the first laid-out row.
        list.findViewById(R.id.rcm_switch_exam).performClick();
        for (int waited = 0; waited < 3000 && ShadowToast.getLatestToast() == null; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(activity.getString(R.string.exam_add_failure), ShadowToast.getTextOfLatestToast());
    }
}
