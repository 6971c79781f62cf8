/*
 * The test marks the member as logged in through the login preference and launches the app through
 * StartHost. It then clicks four bottom-navigation items in turn on the launched screen. After
 * each click it checks which activity class the screen started. The tab ids and the expected
 * screens are paired by index in two arrays of equal length.
 */
package jp.co.solnevan.rikunabinext.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.prefs.BooleanPreference;
import app.settings.LoginPrefs;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.StartHost;
import jp.co.solnevan.rikunabinext.activity.history.HistoryActivity;
import jp.co.solnevan.rikunabinext.activity.offer.OfferListActivity;
import jp.co.solnevan.rikunabinext.activity.search.OfferSearchTopActivity;
import jp.co.solnevan.rikunabinext.activity.torvano.ExaminationListActivity;

/** Home's bottom navigation, from the program's start: each tab a user taps opens its screen. */
@RunWith(AndroidJUnit4.class)
public class HomeBottomNavigationTest {

    @Test
    public void eachTabOfHomesBottomNavigationOpensItsScreen() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ((BooleanPreference) new LoginPrefs(context, 1).loginPref).setValue(true);
        Activity home = StartHost.launch();

        // Each index pairs a tab id with the screen class expected at the same index below.
        int[] tabs = {R.id.navigation_search, R.id.navigation_torvano, R.id.navigation_offer, R.id.navigation_history};
        Class<?>[] screens = {OfferSearchTopActivity.class, ExaminationListActivity.class, OfferListActivity.class,
                HistoryActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            // One virtual second between clicks, as the start screen's tap helper does.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            home.findViewById(tabs[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click's start. If nothing started, the call on null throws.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
