package jp.co.solnevan.rikunabinext.activity.web;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.config.patterns.OfferListPage;
import app.config.patterns.ViewedPage;
import app.history2.HistoryFragment;
import app.offer2.OfferListFragment;
import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;

/** A link a member follows on the history and offer pages opens its page over them, as their fragments open it. */
@RunWith(AndroidJUnit4.class)
public class LinkedWebScreensTest {

    private static final String PAGE = "https://next.jobsite.example/page/2";

    @Before
    public void logIn() {
        LocalApi.reset();
        LoggedInMember.save(ApplicationProvider.getApplicationContext());
    }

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
        Activity history = WebScreensTest.openFromHome(home -> home.menuDelegate.navigateTo(home, new ViewedPage(null)));
        HistoryFragment fragment = find(((FragmentActivity) history).getSupportFragmentManager(), HistoryFragment.class);

        fragment.linkHandler.openWebScreen(fragment, PAGE);

        WebScreensTest.showsPage(WebScreensTest.next(history), R.id.ro_modal_webview, PAGE);
    }

    @Test
    public void anOfferLinkOpensInTheOfferModal() throws Exception {
        Activity offers = WebScreensTest.openFromHome(home -> home.menuDelegate.navigateTo(home, new OfferListPage(null)));
        OfferListFragment fragment = find(((FragmentActivity) offers).getSupportFragmentManager(), OfferListFragment.class);

        fragment.linkHandler.openWebScreen(fragment, PAGE);

        WebScreensTest.showsPage(WebScreensTest.next(offers), R.id.ro_offer_modal_webview, PAGE);
    }
}
