/*
 * Drives a screen's web view client by hand through a failed load: onPageStarted, then an error
 * callback, then onPageFinished, in the order the web engine would call them. After that it lets
 * the main looper run through WebScreensTest.idle. The message box test opens its screen from Home
 * with WebScreensTest.openFromHome and checks that the error web view takes over at the bundled
 * offline page. The onboarding test builds its activity directly and checks that the page hides
 * after a 503 answer and shows again after a load with no error.
 */
package jp.co.solnevan.rikunabinext.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import jp.co.solnevan.rikunabinext.LocalApi;
import jp.co.solnevan.rikunabinext.LoggedInMember;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.OnBoardingWebViewActivity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;

/** A web screen whose page cannot load (no network) shows the app's offline page in its place. */
@RunWith(AndroidJUnit4.class)
public class OfflineWebScreenTest {

    /** The page's own request, as the web engine reports it failed. */
    private static WebResourceRequest mainFrame(String url) {
        // Only the URL varies; isForMainFrame returns true, which marks the failure as one of the
        // page itself rather than of a resource it loads, and the other members return fixed
        // values.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void theMessageBoxShowsTheOfflinePageWhenItsPageFails() throws Exception {
        LocalApi.reset();
        // The message box is opened for a logged-in member, so the member is saved before Home is
        // built.
        LoggedInMember.save(ApplicationProvider.getApplicationContext());
        Activity screen = WebScreensTest.openFromHome(home -> home.listener8.openMainScreen(home));
        WebView page = screen.findViewById(R.id.ro_message_webview);

        // No real engine loads pages here, so the callbacks are called directly on the client that
        // the screen installed, which is read through Robolectric's shadow.
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, page.getUrl(), null);
        // The error is reported with no error object (null); only the request says what failed.
        client.onReceivedError(page, mainFrame(page.getUrl()), null);
        client.onPageFinished(page, page.getUrl());
        // Runs the work the callbacks posted to the main looper, so the screen has swapped its
        // views before the checks.
        WebScreensTest.idle();

        WebView offline = screen.findViewById(R.id.ro_error_webview);
        // The offline page is a packaged asset loaded by its file URL; the last check reads that
        // asset's own text as well.
        assertEquals("file:///android_asset/html/no_connection.html", offline.getUrl());
        assertTrue(offline.isShown());
        assertFalse(page.isShown());
        try (InputStream html = screen.getAssets().open("html/no_connection.html")) {
            assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("No network connection"));
        }
    }

    @Test
    public void theOnboardingPageShowsWhenTheMemberLoadsItAgainAfterItFailed() throws Exception {
        LocalApi.reset();
        // Built directly rather than from Home, and no member is saved first.
        Activity screen = Robolectric.buildActivity(OnBoardingWebViewActivity.class).setup().get();
        WebScreensTest.idle();
        WebView page = screen.findViewById(R.id.on_boarding_webview);
        String url = ApiConstants.onBoardingUrl;

        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, url, null);
        // Here a 503 answer for the main frame is the failure, reported through
        // onReceivedHttpError rather than onReceivedError.
        client.onReceivedHttpError(page, mainFrame(url),
                new WebResourceResponse("text/html", "UTF-8", 503, "Service Unavailable", Collections.emptyMap(), null));
        client.onPageFinished(page, url);
        WebScreensTest.idle();
        assertFalse(page.isShown());

        // The same page again, now loading.
        client.onPageStarted(page, url, null);
        client.onPageFinished(page, url);
        WebScreensTest.idle();
        // The page shows again because this second start and finish had no error between them, so
        // a new clean load clears the failed state.
        assertTrue(page.isShown());
    }
}
