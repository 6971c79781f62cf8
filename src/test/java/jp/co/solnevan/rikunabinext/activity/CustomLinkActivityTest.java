package jp.co.solnevan.rikunabinext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.StartHost;
import jp.co.solnevan.rikunabinext.activity.menu.diagnose.DiagnoseWebViewActivity;

/** A custom link from outside (J21): the package manager hands it to CustomLinkActivity, whose switch opens the screen. */
@RunWith(AndroidJUnit4.class)
public class CustomLinkActivityTest {

    @Test
    public void theDiagnosisLinkOpensTheDiagnosisPage() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rikunabinext://tekishoku_shindan"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving with flags 0 shows that the manifest's intent filter alone picks
        // CustomLinkActivity, before StartHost runs anything.
        assertEquals(CustomLinkActivity.class.getName(),
                context.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        Activity shown = StartHost.launch(link);

        assertEquals(DiagnoseWebViewActivity.class, shown.getClass());
        assertTrue(shown.getIntent().getBooleanExtra("FROM_CUSTOM_LINK", false));
        WebView page = shown.findViewById(R.id.standard_webview);
        // The loaded URL is the assertion's message, so a failure shows what was actually loaded.
        assertTrue(shadowOf(page).getLastLoadedUrl(),
                shadowOf(page).getLastLoadedUrl().contains("/01/tenshokushindan/sp/tenshokushindan_01.html"));
    }

    @Test
    public void aDiagnosisPageWithKwInsideAPathSegmentStaysOpen() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rikunabinext://tekishoku_shindan"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        Activity shown = StartHost.launch(link);
        WebView page = shown.findViewById(R.id.standard_webview);
        // Built from the page actually loaded: .../sp/tenshokushindan_01.html becomes
        // .../sp/parkway/tenshokushindan_02.html, with host and query kept.
        String url = shadowOf(page).getLastLoadedUrl().replace("tenshokushindan_01.html", "parkway/tenshokushindan_02.html");

        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);

        assertFalse(shown.isFinishing());
    }
}
