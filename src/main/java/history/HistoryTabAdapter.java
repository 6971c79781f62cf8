/*
 * Supplies ViewPager2 with three history pages. Each page is a RoHistoryViewedFragment set up by a
 * HistoryTab stored in its arguments Bundle. createFragment turns a page position into a tab
 * through HistoryTab.index. findFragmentForTab goes the other way, finding the child fragment
 * already created for a position in the host fragment.
 */
package history;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;

import kotlin.jvm.internal.Intrinsics;

import app.history2.RoHistoryViewedFragment;

public final class HistoryTabAdapter extends FragmentStateAdapter {
    public HistoryTabAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * Unlike createFragment, an unknown position here throws NoSuchElementException. A known tab
     * with no live fragment returns null. If several fragments share a tab, the first in
     * getFragments order wins.
     */
    public static RoHistoryViewedFragment findFragmentForTab(Fragment parentFragment, int position) {
        for (HistoryTab historyTab : HistoryTab.values()) {
            if (position == historyTab.index) {
                // A FragmentStateAdapter built from a Fragment adds its pages to that fragment's
                // child manager, so the search happens there.
                List<Fragment> fragments = parentFragment.getChildFragmentManager().getFragments();
                Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
                ArrayList<RoHistoryViewedFragment> historyFragments = new ArrayList<>();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof RoHistoryViewedFragment) {
                        historyFragments.add((RoHistoryViewedFragment) fragment);
                    }
                }
                for (RoHistoryViewedFragment historyFragment : historyFragments) {
                    if (historyFragment.getHistoryTab() == historyTab) {
                        return historyFragment;
                    }
                }
                // Returns null when ViewPager2 has not created this page or has removed it.
                return null;
            }
        }
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int position) {
        HistoryTab historyTab;
        // Positions map through HistoryTab.index, not the enum ordinal. Any other position throws.
        if (position == HistoryTab.VIEWED.index) {
            historyTab = HistoryTab.VIEWED;
        } else if (position == HistoryTab.DRAFT.index) {
            historyTab = HistoryTab.DRAFT;
        } else if (position == HistoryTab.ENTRY.index) {
            historyTab = HistoryTab.ENTRY;
        } else {
            throw new RNNRuntimeException("Invalid: HistoryTabCount");
        }
        // The tab goes into the arguments, so Android restores it with the fragment after
        // recreation.
        Fragment fragment = new RoHistoryViewedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("historyTab@RoHistoryViewedFragment", historyTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final int getItemCount() {
        // ViewPager2 asks for positions 0 to 2, so the three tabs' index values must cover exactly
        // those, or createFragment throws.
        return 3;
    }
}
