/*
 * Starts the app from the manifest's launcher intent through StartHost, which follows each
 * activity the app starts, and checks which screen is left showing. A fresh install lands on
 * GarnoBexActivity, and a member whose login flag is set lands on Home.
 */
package jp.co.solnevan.rikunabinext;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.prefs.BooleanPreference;
import app.settings.LoginPrefs;
import jp.co.solnevan.rikunabinext.activity.first.GarnoBexActivity;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;

/** The start from the manifest's launcher: where a fresh install and a logged-in member land. */
@RunWith(AndroidJUnit4.class)
public class StartTest {

    @Test
    public void aFreshInstallReachesRegisterLoginOrSkip() throws Exception {
        assertEquals(GarnoBexActivity.class, StartHost.launch().getClass());
    }

    @Test
    public void aLoggedInMemberReachesHome() throws Exception {
        // The login flag is written before launch, so the start already sees a logged-in member.
        Context context = ApplicationProvider.getApplicationContext();
        ((BooleanPreference) new LoginPrefs(context, 1).loginPref).setValue(true);
        assertEquals(HomeActivity.class, StartHost.launch().getClass());
    }
}
