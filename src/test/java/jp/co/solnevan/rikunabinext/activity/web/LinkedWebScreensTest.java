/*
 * Checks where links open from several member screens reached from Home. On history and offers the
 * fragment's link handler is called directly. On the know-how tab and the other pages the web
 * view's client is asked as the web engine would ask it. It is then checked which screen shows the
 * page next, or that the web view keeps the page itself. The find helper digs the named fragment
 * out of nested fragment managers.
 */
package jp.co.solnevan.rikunabinext.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.config.patterns.ErrorPageType;
import app.config.patterns.OfferListPage;
import app.config.patterns.ViewedPage;
import app.history2.HistoryFragment;
import app.offer2.OfferListFragment;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.first.GarnoBexActivityTest;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;

/**
 * A link a member follows on the history, offer and know-how pages opens its page over them, as their fragments open it;
 * one to the site's own page stays in the resume my-page and the support page.
 */
@RunWith(AndroidJUnit4.class)
public class LinkedWebScreensTest {

    /**
     * One page URL on the site, used as the followed link throughout.
     */
    private static final String PAGE = "https://next.jobsite.example/page/2";

    @Before
    public void logIn() {
        // Every screen here is a member's, so each test starts from an empty LocalApi and a saved
        // logged-in member.
        LocalApi.reset();
        LoggedInMember.save(ApplicationProvider.getApplicationContext());
    }

    /**
     * Depth-first over added fragments: a fragment of the wanted type is returned before its
     * children are searched; null if none matches anywhere.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment added : manager.getFragments()) {
            T found = type.isInstance(added) ? type.cast(added) : find(added.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aHistoryLinkOpensInTheModal() throws Exception {
        // Home's menu opens the viewed-jobs history, with no argument given.
        Activity history = WebScreensTest.openFromHome(home -> home.menuDelegate.navigateTo(home, new ViewedPage(null)));
        HistoryFragment fragment = find(((FragmentActivity) history).getSupportFragmentManager(), HistoryFragment.class);

        // The link is opened through the fragment's handler rather than by tapping inside a page.
        fragment.linkHandler.openWebScreen(fragment, PAGE);

        // The screen started next from history must show PAGE in its modal web view.
        WebScreensTest.showsPage(WebScreensTest.next(history), R.id.ro_modal_webview, PAGE);
    }

    @Test
    public void anOfferLinkOpensInTheOfferModal() throws Exception {
        Activity offers = WebScreensTest.openFromHome(home -> home.menuDelegate.navigateTo(home, new OfferListPage(null)));
        OfferListFragment fragment = find(((FragmentActivity) offers).getSupportFragmentManager(), OfferListFragment.class);

        fragment.linkHandler.openWebScreen(fragment, PAGE);

        WebScreensTest.showsPage(WebScreensTest.next(offers), R.id.ro_offer_modal_webview, PAGE);
    }

    @Test
    public void aKnowHowArticleOnHomesKnowHowTabOpensInTheKnowHowScreen() throws Exception {
        // Selecting the second tab, index 1, brings up Home's know-how web view.
        Activity home = WebScreensTest.openFromHome(fragment ->
                ((TabLayout) fragment.requireView().findViewById(R.id.home_tab_layout)).getTabAt(1).select());
        WebView tab = home.findViewById(R.id.quarovex_webview);
        WebViewClient client = shadowOf(tab).getWebViewClient();
        // The tab's page, as the web engine reports its request to the client, is the know-how top and stays.
        client.shouldInterceptRequest(tab, GarnoBexActivityTest.pageRequest(tab.getUrl()));
        WebScreensTest.idle();
        assertNull(shadowOf(home).peekNextStartedActivity());
        assertEquals("/tenshokuknowhow/", Uri.parse(tab.getUrl()).getPath());

        String article = WebApiConstants.URLS.BASE_URL + "tenshokuknowhow/interview/1/";
        // An article link under the base URL is handed to the client as a navigation, which must
        // open the know-how screen on it.
        client.shouldOverrideUrlLoading(tab, GarnoBexActivityTest.pageRequest(article));
        WebScreensTest.idle();

        WebScreensTest.showsPage(WebScreensTest.next(home), R.id.quarovex_webview, article);
    }

    /** The screen that the step opens from Home keeps a link to the site's own page in its web view. */
    private static void keepsTheSitesPage(WebScreensTest.Open open, int webViewId) throws Exception {
        WebView page = WebScreensTest.openFromHome(open).findViewById(webViewId);
        // False from shouldOverrideUrlLoading means the web view loads PAGE itself instead of
        // handing it to another screen.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, GarnoBexActivityTest.pageRequest(PAGE)));
    }

    @Test
    public void theResumeMyPageKeepsTheSitesPages() throws Exception {
        // The resume my-page is reached through an error page type carrying its registration URI.
        keepsTheSitesPage(home -> home.menuDelegate.navigateTo(home,
                new ErrorPageType(Uri.parse("https://resume.company.example/registration"))), R.id.resume_mypage_webview);
    }

    @Test
    public void theSupportPageKeepsTheSitesPages() throws Exception {
        // The support page is opened by Home's listener9 with PAGE.
        keepsTheSitesPage(home -> home.listener9.openWebScreen(home, PAGE), R.id.galvaNixWebView);
    }
}
