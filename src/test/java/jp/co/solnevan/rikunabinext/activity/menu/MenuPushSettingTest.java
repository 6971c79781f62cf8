/*
 * Follows Menu, then settings, then notifications with a saved member. It checks that opening the
 * push settings calls api_0220 and copies the server's two flags onto the stored member. The
 * api_0220 answer sets one flag true and the other false, so a swapped mapping would fail.
 */
package jp.co.solnevan.rikunabinext.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.prefs.BooleanPreference;
import app.settings.LoginPrefs;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.menu.other.push.PushSettingActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import member.storage.MemberRepository;

/** The push settings, reached from the program's start through Menu, settings and notifications. */
@RunWith(AndroidJUnit4.class)
public class MenuPushSettingTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void logIn() {
        // Clears LocalApi before the member is saved.
        LocalApi.reset();
        LoggedInMember.save(context);
        ((BooleanPreference) new LoginPrefs(context, 1).loginPref).setValue(true);
    }

    @Test
    public void aMemberOpensThePushSettingsFromTheMenuWhichKeepTheServersFlags() throws Exception {
        Activity menu = MenuActivityTest.openMenu();
        MenuActivityTest.tap(menu, R.id.menu_previous_other_settings_item);
        Activity settings = MenuActivityTest.follow(menu);
        // The answer is set before the notifications tap, while the settings screen is already
        // open. push_arrvl_f is true and push_new_arrvl_f is false, so the two member fields can
        // be told apart.
        LocalApi.respond("api_0220", "{\"push_arrvl_f\":true,\"push_new_arrvl_f\":false}");
        MenuActivityTest.tap(settings, R.id.other_menu_notification_item);
        Activity push = MenuActivityTest.follow(settings);
        assertEquals(PushSettingActivity.class, push.getClass());

        // calls() is checked through its string form, so any recorded call containing api_0220
        // passes.
        assertTrue(LocalApi.calls().toString().contains("api_0220"));
        MemberDto member = new MemberRepository(context).getMember();
        // permitNewAlert must follow push_arrvl_f (true), and permitNewArrivalJobsAlert must
        // follow push_new_arrvl_f (false).
        assertTrue(member.permitNewAlert);
        assertFalse(member.permitNewArrivalJobsAlert);
    }
}
