/*
 * History screen with tabs. Static helpers build launch extras naming the initial HistoryTab, and
 * createRootFragment() passes that tab to HistoryFragment under the same key. When the activity is
 * brought back with a new tab, onNewIntent() switches the tab of a HistoryFragment that is already
 * shown. Back presses go to the base class navigation with HistoryFragment as the target.
 */
package jp.co.solnevan.rikunabinext.activity.history;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import app.fragment.MemberBaseFragment;
import app.history2.HistoryFragment;

import bottomnav.NavigationRequest;

import history.HistoryTab;

import java.io.Serializable;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

public class HistoryActivity extends CommonFragmentActivity {
    /** Extras that open the history screen on the draft tab. */
    public static Bundle createDraftListExtras() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("initHistoryTab@HistoryActivity", HistoryTab.DRAFT);
        return bundle;
    }

    /** Extras that open the history screen on the viewed-jobs tab. */
    public static Bundle createViewedListExtras() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("initHistoryTab@HistoryActivity", HistoryTab.VIEWED);
        return bundle;
    }

    @Override
    public final MemberBaseFragment createRootFragment() {
        // With no tab extra the screen opens on VIEWED, the same tab that createViewedListExtras()
        // requests explicitly.
        HistoryTab historyTab = getIntent().getSerializableExtra("initHistoryTab@HistoryActivity") != null ? (HistoryTab) getIntent().getSerializableExtra("initHistoryTab@HistoryActivity") : HistoryTab.VIEWED;
        HistoryFragment fragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("initHistoryTab@HistoryActivity", historyTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final boolean interceptBackPressed(NavigationRequest request) {
        return navigateTo(request, HistoryFragment.class);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Serializable serializableExtra = intent.getSerializableExtra("initHistoryTab@HistoryActivity");
        // The instanceof test also skips intents without the extra, since null is not an instance
        // of HistoryTab.
        if (serializableExtra instanceof HistoryTab) {
            HistoryTab historyTab = (HistoryTab) serializableExtra;
            MemberBaseFragment memberBaseFragment = (MemberBaseFragment) this.currentFragment;
            // If another fragment is in front, the tab request is dropped rather than replacing
            // that fragment.
            if (!(memberBaseFragment instanceof HistoryFragment)) {
                return;
            }
            HistoryFragment historyFragment = (HistoryFragment) memberBaseFragment;
            int ordinal = historyTab.ordinal();
            // Only tabs with ordinal 0, 1 or 2 move the pager; the page chosen is the tab's index
            // field, not its ordinal.
            if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
                return;
            }
            ViewPager2 viewPager = historyFragment.viewPager;
            // A null pager leaves the current tab unchanged rather than failing.
            if (viewPager != null) {
                viewPager.setCurrentItem(historyTab.index);
            }
        }
    }
}
