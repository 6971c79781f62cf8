package jp.co.solnevan.rikunabinext.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.prefs.BooleanPreference;
import app.settings.LoginPrefs;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.StartHost;
import jp.co.solnevan.rikunabinext.activity.menu.diagnose.DiagnoseWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.menu.help.HelpActivity;
import jp.co.solnevan.rikunabinext.activity.menu.aboutapp.AboutAppActivity;
import jp.co.solnevan.rikunabinext.activity.menu.aboutapp.license.LicenseActivity;
import jp.co.solnevan.rikunabinext.activity.menu.other.OtherMenuSettingsActivity;
import jp.co.solnevan.rikunabinext.activity.menu.opinion.OpinionActivity;

/** Home's Menu, opened from the program's start as a user taps it: the menu's entries and the screens they open. */
@RunWith(AndroidJUnit4.class)
public class MenuActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        LocalApi.reset();
        // Past the first start, as a login or a skip leaves it.
        ((BooleanPreference) new LoginPrefs(context, 1).loginPref).setValue(true);
    }

    /** A user's tap, half a second or more after the last one (the app's tap guard). */
    static void tap(Activity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the program, taps Menu on Home and opens the screen that the tap starts. */
    static Activity openMenu() throws Exception {
        Activity home = StartHost.launch();
        Toolbar header = home.findViewById(R.id.home_rnn_header);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        header.getMenu().findItem(R.id.home_header_menu).getActionView().performClick();
        return follow(home);
    }

    /** Opens the activity that the given one started last, as Android would, and lets its work run. */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void theMenuShowsItsLabelledEntriesAndEachOpensItsScreen() throws Exception {
        Activity menu = openMenu();
        assertEquals(MenuActivity.class, menu.getClass());
        // Once the menu has loaded, its progress gives way to the entries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, menu.findViewById(R.id.menu_progress).getVisibility());

        int[] entries = {R.id.menu_previous_other_settings_item, R.id.menu_opinions_and_requests_item,
                R.id.menu_faq_item, R.id.menu_about_app_item, R.id.menu_item_appropriate_job_diagnosis};
        Class<?>[] screens = {OtherMenuSettingsActivity.class, OpinionActivity.class, HelpActivity.class,
                AboutAppActivity.class, DiagnoseWebViewActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertTrue(((TextView) menu.findViewById(entries[i])).getText().length() > 0);
            tap(menu, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(context.getString(R.string.custom_login_label),
                ((TextView) menu.findViewById(R.id.menu_item_login_logout_button)).getText().toString());

        tap(menu, R.id.menu_about_app_item);
        Activity about = follow(menu);
        tap(about, R.id.about_app_license_button);
        Activity licenses = follow(about);
        assertEquals(LicenseActivity.class, licenses.getClass());
        assertTrue(((ListView) licenses.findViewById(R.id.license_list_view)).getAdapter().getCount() > 0);
    }
}
