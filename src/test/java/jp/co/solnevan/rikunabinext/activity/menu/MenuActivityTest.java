/*
 * Drives the Menu screen end to end under Robolectric. Each test starts the app through StartHost,
 * taps Menu on Home and follows the intents that each tap records, building each next activity
 * from its intent. The static helpers tap, openMenu and follow are also called by MenuLoginTest
 * and MenuPushSettingTest, so their timing affects those tests too. LocalApi is reset and the
 * login preference is set before each test, and each test then gives LocalApi only the canned JSON
 * it needs. Asynchronous loads are waited for in bounded loops that sleep and then idle the main
 * looper.
 */
package jp.co.solnevan.rikunabinext.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import app.settings.ReviewPrefs;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.StartHost;
import jp.co.solnevan.rikunabinext.activity.OnBoardingWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.menu.diagnose.DiagnoseWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.menu.help.HelpActivity;
import jp.co.solnevan.rikunabinext.activity.menu.aboutapp.AboutAppActivity;
import jp.co.solnevan.rikunabinext.activity.menu.aboutapp.license.LicenseActivity;
import jp.co.solnevan.rikunabinext.activity.menu.other.OtherMenuSettingsActivity;
import jp.co.solnevan.rikunabinext.activity.menu.opinion.OpinionActivity;
import jp.co.solnevan.rikunabinext.activity.menu.quatato.QuataToWebViewActivity;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;

/** Home's Menu, opened from the program's start as a user taps it: the menu's entries and the screens they open. */
@RunWith(AndroidJUnit4.class)
public class MenuActivityTest {

    /**
     * The application context, used for preferences, repositories and string lookups in every
     * test.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // Clears what an earlier test left in LocalApi, so that only this test's answers apply.
        LocalApi.reset();
        // Past the first start, as a login or a skip leaves it.
        ((BooleanPreference) new LoginPrefs(context, 1).loginPref).setValue(true);
    }

    /** A user's tap, half a second or more after the last one (the app's tap guard). */
    static void tap(Activity activity, int id) {
        // A full second clears the half-second guard even for back-to-back taps, such as the entry
        // loop in the first test makes; without it a quick second tap could be dropped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        // Runs the work that the click posted, such as an activity start, before the caller checks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the program, taps Menu on Home and opens the screen that the tap starts. */
    static Activity openMenu() throws Exception {
        Activity home = StartHost.launch();
        Toolbar header = home.findViewById(R.id.home_rnn_header);
        // The same clock step as in tap, so that this first click passes the guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The Menu entry is an action view in Home's toolbar, so its view is clicked rather than
        // the menu item.
        header.getMenu().findItem(R.id.home_header_menu).getActionView().performClick();
        return follow(home);
    }

    /** Opens the activity that the given one started last, as Android would, and lets its work run. */
    static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so later calls see only newer
        // starts. If nothing was started it gives null, and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The target class is loaded from the intent's component name, so any started screen can
        // be followed. setup takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // About one second of real time, idling after each wait, lets background loads post their
        // results to the main thread.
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

        // entries and screens are parallel arrays: tapping entries[i] must start screens[i].
        int[] entries = {R.id.menu_previous_other_settings_item, R.id.menu_opinions_and_requests_item,
                R.id.menu_faq_item, R.id.menu_about_app_item, R.id.menu_item_appropriate_job_diagnosis};
        Class<?>[] screens = {OtherMenuSettingsActivity.class, OpinionActivity.class, HelpActivity.class,
                AboutAppActivity.class, DiagnoseWebViewActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // A non-empty label shows that the entry's text is bound.
            assertTrue(((TextView) menu.findViewById(entries[i])).getText().length() > 0);
            tap(menu, entries[i]);
            // Reading the intent removes it, so the next entry's check sees only its own start.
            // The screens are not built, so the menu stays in front for the next tap.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // setUp saves no member, so the login/logout row shows the login label.
        assertEquals(context.getString(R.string.custom_login_label),
                ((TextView) menu.findViewById(R.id.menu_item_login_logout_button)).getText().toString());

        // Unlike the loop above, this entry is followed, so the About and License screens are
        // really built.
        tap(menu, R.id.menu_about_app_item);
        Activity about = follow(menu);
        tap(about, R.id.about_app_license_button);
        Activity licenses = follow(about);
        assertEquals(LicenseActivity.class, licenses.getClass());
        // A non-empty adapter shows that the license list was filled.
        assertTrue(((ListView) licenses.findViewById(R.id.license_list_view)).getAdapter().getCount() > 0);
    }

    @Test
    public void theCareerSupportBannerOpensItsPageFromATapOnItsWords() throws Exception {
        Activity menu = openMenu();
        // A finger on the banner's words: the touch goes to the view under it, as on a device.
        View screen = menu.getWindow().getDecorView();
        // A fixed 1080 by 1920 measure and layout give every view a real position, so a touch at a
        // coordinate reaches the view under it.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        int[] words = new int[2];
        // words receives the text's top-left corner in window coordinates.
        menu.findViewById(R.id.menu_item_job_change_service_text).getLocationInWindow(words);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 10 px inside the text's corner, make a tap. Dispatching
        // it from the decor view lets whichever view owns that point handle it, rather than
        // clicking the text view directly.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, words[0] + 10, words[1] + 10, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, words[0] + 10, words[1] + 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals(QuataToWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL travels in the top_linda_url_key extra and must start with NAVI_TEKI_URL.
        assertTrue(page.getStringExtra("top_linda_url_key").startsWith(WebApiConstants.URLS.NAVI_TEKI_URL));
    }

    @Test
    public void aMembersResumeCardHasItsButtonAndTheMenuNoIdleRows() throws Exception {
        // A saved member is needed for the resume card to appear.
        LoggedInMember.save(context);
        // A member whose resume has moved over already: the Menu opens without the migration check.
        new ReviewPrefs(context).isExistCrossResume.setValue(true);
        // api_0030 answers with the member's profile, and api_1010 answers with one entry in
        // orsm_res.
        LocalApi.respond("api_0030", "{\"profile\":{\"mbr_no\":\"member-1\",\"last_name\":\"Yamada\",\"first_name\":\"Taro\",\"sex\":\"M\",\"age\":\"30\"}}");
        LocalApi.respond("api_1010", "{\"orsm_res\":[{}],\"po_reg_sts\":\"0\"}");
        Activity menu = openMenu();
        View card = menu.findViewById(R.id.menu_resume_info_item);
        // Polls up to 30 times at 100 ms and stops as soon as the card shows.
        for (int i = 0; i < 30 && card.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, card.getVisibility());
        // The older resume rows (work history, profile, self PR), which nothing binds, are not on the Menu.
        assertNull(menu.findViewById(R.id.menu_job_career_area));

        TextView button = menu.findViewById(R.id.menu_resume_info_button_item);
        assertEquals(context.getString(R.string.menu_item_resume), button.getText().toString());
        // The resume button must start OnBoardingWebViewActivity.
        tap(menu, R.id.menu_resume_info_button_item);
        assertEquals(OnBoardingWebViewActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
