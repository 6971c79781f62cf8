/*
 * Drives Home's notice check against a local SdsServer and reads back the dialogs it shows. setUp
 * resets LocalApi, opens the server, clears the check time stamp and saves a logged-in member, in
 * that order, so each test starts as a first check. Each test queues an "application" answer built
 * from notices and notice, opens Home and polls until a tagged dialog fragment exists. The tests
 * expect one dialog per shown notice, tagged SDS0, SDS1 and so on in showing order; tearDown
 * closes the server.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


import calvizo.sds.SdsServer;
import calvizo.sds.util.NotificationUtil;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;

/**
 * The app-notice check: Home's task chain starts with NotificationPermissionTask, which asks the SDS server for the
 * app's notices (NotificationUtil.check, ApplicationWorker) and shows those in their term that were not shown yet.
 */
@RunWith(AndroidJUnit4.class)
public class NotificationPermissionTaskTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private SdsServer server;

    /**
     * Wraps the given notice objects in an OK "application" answer with an empty version list;
     * with no arguments the notification array is empty.
     */
    static String notices(String... notices) {
        return "{\"results\":{\"api_version\":\"1.0\",\"results_available\":\"1\",\"results_returned\":\"1\","
                + "\"results_start\":\"1\",\"status\":\"OK\",\"application\":{\"app_id\":\"a\",\"upd_tm\":\"1\","
                + "\"version\":[],\"notification\":[" + String.join(",", notices) + "]}}}";
    }

    /**
     * Builds one notice valid for versions 1 to 99 in locale ja, with title and content as data
     * entries; notice(3, ...) gives "number":"3". Values are pasted in unescaped, so they must not
     * hold quotes or backslashes.
     */
    static String notice(int number, String termFrom, String termTo, String title, String content) {
        return "{\"number\":\"" + number + "\",\"version_from\":\"1\",\"version_to\":\"99\",\"term_from\":\"" + termFrom
                + "\",\"term_to\":\"" + termTo + "\",\"locale\":\"ja\",\"data\":[{\"name\":\"title\",\"value\":\""
                + title + "\"},{\"name\":\"content\",\"value\":\"" + content + "\"}]}";
    }

    @Before
    public void setUp() throws Exception {
        LocalApi.reset();
        server = new SdsServer(context);
        // The check runs at most once in five minutes a process; this test is a new start.
        NotificationUtil.clearCheckTimeStamp();
        LoggedInMember.save(context);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private FragmentActivity openHome() {
        Intent intent = new Intent(context, HomeActivity.class).putExtra("FROM_SPLASH", true);
        // setup runs Home through create, start and resume, so its task chain starts inside this
        // call.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static String message(DialogFragment dialog) {
        // Works only when the fragment's dialog is an android.app.AlertDialog; the text comes from
        // its standard message view.
        return ((TextView) ((AlertDialog) dialog.getDialog()).findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void homeShowsANoticeInItsTerm() throws Exception {
        server.respond("application", notices(
                notice(3, "2020-01-01T00:00:00+09:00", "2099-12-31T00:00:00+09:00", "メンテナンスのお知らせ", "12/20 2:00-4:00 は休止します")));

        FragmentActivity home = openHome();
        // The notice arrives after openHome returns, so the test polls for the first dialog's tag
        // instead of asserting at once.
        SdsServer.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("SDS0") != null);

        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SDS0");
        assertEquals("12/20 2:00-4:00 は休止します", message(dialog));
        // The request's appIdText field is the package name, read from the first recorded
        // "application" call.
        assertEquals(context.getPackageName(), server.calls("application").get(0).fields.get("appIdText"));
    }

    /**
     * Only notices in their term, with content, numbered above the last one shown are shown, lowest first; the
     * highest shown is kept, so the next check shows only newer ones.
     */
    @Test
    public void aNoticeIsShownOnce() throws Exception {
        String inTerm = "2020-01-01T00:00:00+09:00";
        String until = "2099-12-31T00:00:00+09:00";
        // Of 5, 9, 7 and 3, only 3 and 5 qualify: 9's term ended in 2021 and 7 has empty content.
        // They show lowest first, so 3 is SDS0, 5 is SDS1 and there is no SDS2.
        server.respond("application", notices(
                notice(5, inTerm, until, "B", "five"),
                notice(9, inTerm, "2021-01-01T00:00:00+09:00", "C", "expired"),
                notice(7, inTerm, until, "D", ""),
                notice(3, inTerm, until, "A", "three")));
        FragmentActivity home = openHome();
        // Waits for SDS1, the second dialog, so that both are up before the asserts.
        SdsServer.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("SDS1") != null);

        assertEquals("three", message((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SDS0")));
        assertEquals("five", message((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SDS1")));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("SDS2"));

        // Without clearing the stamp the second open would fall within five minutes of the first
        // check and fetch nothing.
        NotificationUtil.clearCheckTimeStamp();
        server.respond("application", notices(
                notice(5, inTerm, until, "B", "five"),
                notice(6, inTerm, until, "E", "six")));
        FragmentActivity again = openHome();
        SdsServer.waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("SDS0") != null);

        // 5 was the highest shown before, so of 5 and 6 only 6 is above it and becomes the lone
        // dialog.
        assertEquals("six", message((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("SDS0")));
        assertNull(again.getSupportFragmentManager().findFragmentByTag("SDS1"));
    }
}
