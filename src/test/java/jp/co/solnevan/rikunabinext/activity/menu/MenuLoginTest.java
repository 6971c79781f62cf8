/*
 * Covers the Menu's login row for a saved member, reusing MenuActivityTest's openMenu, tap and
 * follow. The logout test taps the row, polls until LoaderUtils reports no login, and then taps
 * the same row to reach the login screen. The withdrawal test follows the withdrawal entry and
 * asks the page's WebViewClient about the my-page URL.
 */
package jp.co.solnevan.rikunabinext.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.dynamite.LoaderUtils;
import app.prefs.BooleanPreference;
import app.settings.LoginPrefs;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity;
import jp.co.solnevan.rikunabinext.activity.first.GarnoBexActivityTest;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import member.storage.MemberRepository;

/**
 * The menu's login row, from the program's start: a member logs out, and the guest that leaves gets to the login; a
 * member's withdrawal page keeps the site's own pages.
 */
@RunWith(AndroidJUnit4.class)
public class MenuLoginTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void logIn() {
        // LocalApi is cleared before the member is saved, so no earlier test's answers remain.
        LocalApi.reset();
        LoggedInMember.save(context);
        ((BooleanPreference) new LoginPrefs(context, 1).loginPref).setValue(true);
    }

    @Test
    public void aMemberLogsOutFromTheMenuAndThenReachesTheLogin() throws Exception {
        Activity menu = MenuActivityTest.openMenu();
        // This view is checked again after logout, so its label must change in place.
        TextView button = menu.findViewById(R.id.menu_item_login_logout_button);
        assertEquals(context.getString(R.string.custom_logout_label), button.getText().toString());

        // Log out: the member's push is turned off on the server (api_0210), then the member is cleared.
        LocalApi.respond("api_0210", "{}");
        MenuActivityTest.tap(menu, R.id.menu_item_login_logout_button);
        // Logout waits on the api_0210 answer, so the test polls up to 30 times and stops once the
        // login is gone.
        for (int i = 0; i < 30 && LoaderUtils.isLoggedIn(context); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(LoaderUtils.isLoggedIn(context));
        // Logout also clears the stored member's token.
        assertNull(new MemberRepository(context).getMember().token);
        assertEquals(context.getString(R.string.custom_login_label), button.getText().toString());

        // Log in: the login screen opens.
        MenuActivityTest.tap(menu, R.id.menu_item_login_logout_button);
        // The login screen may start only after asynchronous work, so the test polls until an
        // intent is recorded.
        Intent login = null;
        for (int i = 0; i < 30 && login == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            login = shadowOf(menu).getNextStartedActivity();
        }
        assertEquals(SsoLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void theWithdrawalPageKeepsTheSitesPages() throws Exception {
        Activity menu = MenuActivityTest.openMenu();
        MenuActivityTest.tap(menu, R.id.menu_item_withdrawal_button);
        WebView page = MenuActivityTest.follow(menu).findViewById(R.id.withdrawal_webview);
        // false means the WebView loads a request for the my-page URL itself instead of the client
        // taking it over.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, GarnoBexActivityTest.pageRequest(ApiConstants.MY_PAGE_URL)));
    }
}
