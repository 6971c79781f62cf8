package jp.co.solnevan.rikunabinext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.StartHost;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;

/**
 * Links from outside that open the app at Home (J22): a tracking link (DeepLinkActivity) and a link to the site
 * (AppindexingActivity), each resolved by the package manager, then handed on to Home once the member check is done.
 */
@RunWith(AndroidJUnit4.class)
public class DeepLinkActivityTest {

    @Test
    public void aTrackingLinkAndASiteLinkOpenHome() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        String[][] links = {
                {"jp.co.solnevan.rikunabinext://open?trackingId=t-1&vos=v-1", DeepLinkActivity.class.getName()},
                {"https://next.jobsite.example/", AppindexingActivity.class.getName()},
        };
        for (String[] each : links) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(each[0])).addCategory(Intent.CATEGORY_BROWSABLE);
            assertEquals(each[1], context.getPackageManager().resolveActivity(link, 0).activityInfo.name);

            Activity shown = StartHost.launch(link);

            assertEquals(HomeActivity.class, shown.getClass());
            assertTrue(shown.getIntent().getBooleanExtra("DEEP_LINK_LAUNCH", false));
            assertEquals(2, ((TabLayout) shown.findViewById(R.id.home_tab_layout)).getTabCount());
        }
    }
}
