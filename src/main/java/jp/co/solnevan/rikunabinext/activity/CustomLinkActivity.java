/*
 * Turns a custom-scheme link into a screen. The URI's host picks the activity to start and its
 * extras, and any unknown host opens HomeActivity. The link is also passed to
 * LoaderUtils.handleDeepLink. The target intent is marked FROM_CUSTOM_LINK and started through the
 * activities that WebApiParserKt.resolveBackStack returns, and then this activity finishes. A link
 * without a URI or host, or no application context, just finishes.
 */
package jp.co.solnevan.rikunabinext.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.dynamite.LoaderUtils;

import jp.co.solnevan.rikunabinext.data.store.api.parser.WebApiParserKt;

import jp.co.solnevan.rikunabinext.activity.history.HistoryActivity;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.activity.torvano.ExaminationListActivity;
import jp.co.solnevan.rikunabinext.activity.menu.diagnose.DiagnoseWebViewActivity;
import jp.co.solnevan.rikunabinext.activity.search.OfferSearchTopActivity;

import history.HistoryTab;

public class CustomLinkActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        Uri data = getIntent().getData();
        if (data == null) {
            finish();
            return;
        }
        // The host, not the path, selects the screen: for example a host of view_history_list
        // opens HistoryActivity on its VIEWED tab.
        String action = data.getHost();
        if (action == null) {
            finish();
            return;
        }
        Context context = getApplicationContext();
        if (context == null) {
            finish();
            return;
        }
        Intent homeIntent;
        switch (action) {
            case "home_quarovex":
                homeIntent = new Intent(this, HomeActivity.class);
                homeIntent.putExtra("firstTab@HomeActivity", "quarovexTab@HomeActivity");
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK; the home_quarovex case is the only
                // one that adds it.
                homeIntent.addFlags(268435456);
                break;
            case "search_requirement":
                homeIntent = new Intent(this, OfferSearchTopActivity.class);
                break;
            case "consider_requirement_from_own":
                homeIntent = new Intent(this, ExaminationListActivity.class);
                break;
            case "login":
                homeIntent = new Intent(this, HomeActivity.class);
                // Only the needAuth extra is set for HomeActivity; no login screen is started from
                // here.
                homeIntent.putExtra("needAuth@HomeActivity", true);
                break;
            case "view_history_list":
                homeIntent = new Intent(this, HistoryActivity.class);
                homeIntent.putExtra("initHistoryTab@HistoryActivity", HistoryTab.VIEWED);
                break;
            case "draft_save_list":
                homeIntent = new Intent(this, HistoryActivity.class);
                homeIntent.putExtra("initHistoryTab@HistoryActivity", HistoryTab.DRAFT);
                break;
            case "tekishoku_shindan":
                homeIntent = new Intent(this, DiagnoseWebViewActivity.class);
                break;
            default:
                homeIntent = new Intent(this, HomeActivity.class);
                break;
        }
        // Called for every host, unknown ones included, before the target screen starts.
        LoaderUtils.handleDeepLink(context, data, null);
        homeIntent.putExtra("FROM_CUSTOM_LINK", true);
        // This activity then finishes, so it keeps no screen of its own in the stack.
        WebApiParserKt.resolveBackStack(this, homeIntent).startActivities();
        finish();
    }
}
