/*
 * Runs once for each row of screens, and each row gives a step that opens a web screen from Home's
 * fragment, the id of that screen's web view and the URL it should reach. Before each run, logIn
 * saves a logged-in member. openFromHome then builds Home as the splash would and takes the row's
 * step on the HomeFragment. If that step started an activity, openFromHome builds it from the
 * recorded intent through next. showsPage fakes page loads with pagesLoad until the web view
 * reports the expected URL, then checks that the view is shown; OfflineWebScreenTest reuses these
 * static helpers.
 */
package jp.co.solnevan.rikunabinext.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.belritra.AldeRaDestination;
import app.config.patterns.BrowserPage;
import app.config.patterns.DeepLinkUri;
import app.config.patterns.ErrorPageType;
import app.config.patterns.ExaminationPage;
import app.config.patterns.OfferListPage;
import app.config.patterns.SearchPageType;
import app.config.patterns.SitePage;
import app.config.patterns.ViewedPage;
import history.HistoryTab;
import home.HomeFragment;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.activity.job.detail.OneOneEntryFormWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeEditWebViewActivity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType;

/**
 * The web screens a member opens from Home, each the way the app's own code opens it (Home's navigators and page
 * router, the notice dialog's result, the resume editor's and the entry form's starts, a resume registration link's my-page): the screen shows its web view at its page once the
 * member's session page, which loads first, has loaded.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * One step taken on Home's fragment that opens a screen; each row supplies it as a lambda.
     */
    public interface Open {
        void from(HomeFragment home);
    }

    /**
     * Most rows that pass this URL expect it back unchanged; the one-to-one entry form row expects
     * it with a query appended.
     */
    private static final String PAGE = "https://next.jobsite.example/page/1";

    /**
     * Passed to the navigator inside an ErrorPageType; the resume my-page row expects its web view
     * to land on it unchanged.
     */
    private static final String RESUME_REGISTRATION = "https://resume.company.example/registration";

    /**
     * name = "{0}" makes each row's first column, its label, the name of that run.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Columns are label, opening step, web view id and expected URL, in the order the
        // constructor takes them; in the first row getTabAt(1) is the second tab, counting from
        // zero.
        return Arrays.asList(new Object[][] {
                {"J4 J16 Home's know-how tab", (Open) home -> ((TabLayout) home.requireView().findViewById(R.id.home_tab_layout)).getTabAt(1).select(),
                        R.id.quarovex_webview, ApiConstants.QUAROVEX_TOP_PAGE},
                {"J4 a home notice", (Open) home -> home.getChildFragmentManager().setFragmentResult("requestKey@AldeRaNotificationDialogFragment", notice()),
                        R.id.home_notification_webview, PAGE},
                {"J4 schedules", (Open) home -> home.listener17.openMainScreen(home), R.id.schedules_webview, WebApiConstants.URLS.SCHEDULES},
                {"J4 Home's navi page (mode 9)", (Open) home -> home.listener9.openWebScreen(home, PAGE), R.id.galvaNixWebView, PAGE},
                {"J16 a know-how page (mode 3)", (Open) home -> home.listener3.openWebScreen(home, PAGE), R.id.quarovex_webview, PAGE},
                {"J6 search top", (Open) home -> home.menuDelegate.navigateTo(home, new SearchPageType(null)), R.id.ro_search_webview, ApiConstants.RO_SEARCH_TOP},
                {"J8 job detail", (Open) home -> home.menuDelegate.navigateTo(home, new SitePage(Uri.parse(PAGE))), R.id.ro_job_detail_webview, PAGE},
                {"J9 entry form", (Open) home -> home.menuDelegate.navigateTo(home, new BrowserPage(Uri.parse(PAGE))), R.id.ro_entry_form_webview, PAGE},
                {"J9 mediation entry form", (Open) home -> home.menuDelegate.navigateTo(home, new DeepLinkUri(Uri.parse(PAGE))),
                        R.id.ro_mediation_entry_form_webview, PAGE},
                {"J9 one-to-one entry form", (Open) home -> OneOneEntryFormWebViewActivity.Companion.launchFromFragment(home, PAGE, "job-1", false, null, "ap_home", false, 0, null, null),
                        R.id.oneOneFormWebView, PAGE + "?vos=nrnnandroidapp00007"},
                {"J10 considering list", (Open) home -> home.menuDelegate.navigateTo(home, new ExaminationPage(null)), R.id.ro_torvano_webview, ApiConstants.RO_TORVANO_TOP},
                {"J11 history", (Open) home -> home.menuDelegate.navigateTo(home, new ViewedPage(null)), R.id.ro_history_webview, HistoryTab.VIEWED.url},
                {"J12 offers", (Open) home -> home.menuDelegate.navigateTo(home, new OfferListPage(null)), R.id.offer_list_webview, ApiConstants.RO_OFFER_LIST},
                {"J13 message box", (Open) home -> home.listener8.openMainScreen(home), R.id.ro_message_webview, ApiConstants.RO_MESSAGE_LIST},
                {"J14 resume edit", (Open) home -> ResumeEditWebViewActivity.Companion.start(home.getActivity(), ResumeType.CONFIRM_PROFILE),
                        R.id.resume_edit_webview, ResumeType.CONFIRM_PROFILE.url},
                {"J14 resume my-page (a resume registration link)", (Open) home -> home.menuDelegate.navigateTo(home, new ErrorPageType(Uri.parse(RESUME_REGISTRATION))),
                        R.id.resume_mypage_webview, RESUME_REGISTRATION},
                {"J15 career support", (Open) home -> home.listener18.openWebScreen(home, PAGE), R.id.top_linda_webview, PAGE},
        });
    }

    private final Open open;
    private final int webViewId;
    private final String url;

    /**
     * Called once per row with its four columns; the label only serves as the run's name through
     * the Parameters annotation.
     */
    public WebScreensTest(String job, Open open, int webViewId, String url) {
        this.open = open;
        this.webViewId = webViewId;
        this.url = url;
    }

    /** What the notice dialog hands Home when the member taps a notice. */
    private static Bundle notice() {
        // Each key carries the dialog's name after the "@"; the bundle names HOME_NOTIFICATION as
        // the destination and PAGE as the URL, which the notice row expects the home notification
        // web view to show.
        Bundle result = new Bundle();
        result.putSerializable("nextScreen@AldeRaNotificationDialogFragment", AldeRaDestination.HOME_NOTIFICATION);
        result.putString("url@AldeRaNotificationDialogFragment", PAGE);
        result.putString("notificationId@AldeRaNotificationDialogFragment", "notice-1");
        return result;
    }

    @Before
    public void logIn() {
        // Runs before every row, so each screen opens for a freshly saved member with LocalApi
        // cleared.
        LocalApi.reset();
        LoggedInMember.save(ApplicationProvider.getApplicationContext());
    }

    public static void idle() throws InterruptedException {
        // Five rounds, each a real 100 ms sleep followed by a 1-second advance of the main looper:
        // the sleep gives background threads time to post their results, and idleFor runs what
        // they posted plus delayed messages falling due in that second. In all, about half a
        // second of real time and five seconds of looper time.
        for (int waited = 0; waited < 500; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Home for the member, as the splash opens it, and the screen that the given step opens from it. */
    public static Activity openFromHome(Open open) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // FROM_SPLASH set to true opens Home as the splash does.
        Intent intent = new Intent(context, HomeActivity.class).putExtra("FROM_SPLASH", true);
        Activity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        // Keeps the last HomeFragment among the added fragments; if none is added, fragment stays
        // null and the step receives null.
        HomeFragment fragment = null;
        for (Fragment added : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (added instanceof HomeFragment) {
                fragment = (HomeFragment) added;
            }
        }
        // Forgets activities Home started during its own setup, so afterwards only what the step
        // starts is seen; otherwise one of those could be taken for the screen.
        shadowOf(home).clearNextStartedActivities();
        open.from(fragment);
        idle();
        // A step that starts no activity, such as selecting a tab, leaves Home itself as the
        // screen; otherwise the started activity is built.
        return shadowOf(home).peekNextStartedActivity() == null ? home : next(home);
    }

    /** The screen that the given one has just started, as Android opens it. */
    public static Activity next(Activity from) throws Exception {
        // Takes the intent off the recorded list and builds the activity it names through its
        // whole start.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Class.forName throws if the named class cannot be loaded, and asSubclass throws if it is
        // not an Activity.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return screen;
    }

    /** The web view shows the page at url once the pages it is loading have loaded. */
    public static void showsPage(Activity screen, int webViewId, String url) throws InterruptedException {
        WebView page = screen.findViewById(webViewId);
        // The screen's page loads, after the member's session page where the screen loads that first.
        for (int load = 0; load < 2 && !url.equals(page.getUrl()); load++) {
            pagesLoad(screen);
        }
        // Fails here if two rounds did not bring the view to url.
        assertEquals(url, page.getUrl());
        // Once its page has loaded, the screen shows it.
        pagesLoad(screen);
        assertTrue(page.isShown());
    }

    /** The pages the screen's web views are loading finish, as the web engine tells their clients. */
    static void pagesLoad(Activity screen) throws InterruptedException {
        // Each web view in the window that has a URL and a client gets a start and a finish at its
        // current URL, in the order the views are found; the looper is then idled once for all of
        // them.
        List<WebView> loading = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), loading);
        for (WebView page : loading) {
            WebViewClient client = shadowOf(page).getWebViewClient();
            client.onPageStarted(page, page.getUrl(), null);
            client.onPageFinished(page, page.getUrl());
        }
        idle();
    }

    private static void collect(View view, List<WebView> loading) {
        // A view with no URL has nothing loading, and one with no client has no one to tell, so
        // both are left out.
        if (view instanceof WebView && ((WebView) view).getUrl() != null && shadowOf((WebView) view).getWebViewClient() != null) {
            loading.add((WebView) view);
        }
        // Depth-first over the view tree; the instanceof test ends the loop at leaf views.
        for (int child = 0; view instanceof ViewGroup && child < ((ViewGroup) view).getChildCount(); child++) {
            collect(((ViewGroup) view).getChildAt(child), loading);
        }
    }

    @Test
    public void theScreenShowsItsPage() throws Exception {
        // The whole path for one row: open from Home, then load the pages and check the one shown.
        showsPage(openFromHome(open), webViewId, url);
    }
}
