/*
 * Supplies the home pager's pages. createFragment takes the HomeTab for a position, maps it
 * through TabIndexMap.CASES to a case number and builds the matching fragment. getItemCount
 * reports one page per HomeTab constant. findTabFragment works the other way: it searches a parent
 * fragment's existing child fragments for the TabPage whose getTab matches the position's tab.
 */
package app.home.tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.eldera.HomeIntentionFragment;
import app.eldera.HomeQuarovexFragment;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;

public final class TabLookup extends FragmentStateAdapter {
    public final String pushType;

    /**
     * pushType may be null; it is only handed on to the intention page, never to the quarovex
     * page.
     */
    public TabLookup(Fragment fragment, String pushType) {
        super(fragment);
        this.pushType = pushType;
    }

    @Override
    public final Fragment createFragment(int position) {
        // A null tab becomes case -1, so it reaches the same exception as an unmapped tab.
        HomeTab tab = com.bumptech.glide.manager.a_2.j(position);
        int tabCase;
        if (tab == null) {
            tabCase = -1;
        } else {
            tabCase = TabIndexMap.CASES[tab.ordinal()];
        }
        Fragment fragment;
        // Case 1 builds the intention page and case 2 the quarovex page; anything else, including 0
        // from TabIndexMap, throws.
        if (tabCase != 1) {
            if (tabCase != 2) {
                throw new RNNRuntimeException("No HomeTab at that position. (position=" + position + ")");
            }
            fragment = new HomeQuarovexFragment();
        } else {
            fragment = new HomeIntentionFragment();
            Bundle bundle = new Bundle();
            String pushType = this.pushType;
            // The intention fragment always gets a Bundle, which is empty when pushType is null.
            if (pushType != null) {
                bundle.putString("reproPushType@RoHomeIntentionFragment", pushType);
            }
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return HomeTab.values().length;
    }

    /**
     * Returns null when no child fragment of parentFragment is a TabPage reporting that tab; the
     * first match in fragment-manager order wins.
     */
    public static TabPage findTabFragment(Fragment parentFragment, int position) {
        HomeTab tab = com.bumptech.glide.manager.a_2.j(position);
        List<Fragment> fragments = parentFragment.getChildFragmentManager().getFragments();
        Object found = null;
        Iterable iterable = (Iterable) fragments;
        ArrayList tabPages = new ArrayList();
        for (Object candidate : iterable) {
            if (candidate instanceof TabPage) {
                tabPages.add(candidate);
            }
        }
        Iterator iterator = tabPages.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            if (((TabPage) next).getTab() == tab) {
                found = next;
                break;
            }
        }
        return (TabPage) found;
    }
}
