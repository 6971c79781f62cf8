/*
 * Supplies a two-tab pager whose positions, titles and fragments all come from the Pages enum, so
 * the enum's declaration order sets the tab order. The helper methods fetch each position's
 * fragment through instantiateItem on the given ViewPager. They act only on fragments already
 * added, to hide loading on the visible tab, check that every tab has its response, or call load
 * on every tab.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.offer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import jp.co.solnevan.rikunabinext.fragment.offer.AgentOfferListViewFragment;
import jp.co.solnevan.rikunabinext.fragment.offer.CompanyOfferListViewFragment;
import jp.co.solnevan.rikunabinext.fragment.offer.OfferListViewFragment;

public class OfferFragmentPagerAdapter extends FragmentPagerAdapter {
    public OfferFragmentPagerAdapter(@NonNull FragmentManager manager) {
        // With this behaviour only the fragment of the page on screen reaches the resumed state;
        // the others stay started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * A constant's index in values() is its tab index, since getCount, getItem and getPageTitle
     * all index into values().
     */
    public enum Pages {
        COMPANY("企業") {
            @Override
            public OfferListViewFragment createFragment() {
                return new CompanyOfferListViewFragment();
            }
        },
        AGENT("転職エージェント") {
            @Override
            public OfferListViewFragment createFragment() {
                return new AgentOfferListViewFragment();
            }
        },
        ;

        Pages(String title) {
            this.title = title;
        }

        @NonNull
        public String title;
        public abstract OfferListViewFragment createFragment();
    }

    public void refreshCurrentFragment(@Nullable ViewPager viewPagerOffer) {
        if (viewPagerOffer == null) return;
        // instantiateItem returns the fragment the adapter already keeps for this position, or
        // builds one through getItem; the cast holds because each createFragment returns an
        // OfferListViewFragment.
        OfferListViewFragment fragment = (OfferListViewFragment) this.instantiateItem(viewPagerOffer, viewPagerOffer.getCurrentItem());
        if (fragment.isAdded()) {
            fragment.hideLoading();
        }
    }

    public boolean areAllPagesLoaded(@Nullable ViewPager viewPagerOffer) {
        if (viewPagerOffer == null) return false;
        for (int i = 0; i < Pages.values().length; i++) {
            OfferListViewFragment fragment = (OfferListViewFragment) this.instantiateItem(viewPagerOffer, i);
            // Returns false at the first tab that is detached or still lacks its response, so true
            // means every tab has both.
            if (!fragment.isAdded() || !fragment.getResponseReceived()) {
                return false;
            }
        }
        return true;
    }

    public void applyToAllFragments(@Nullable ViewPager viewPagerOffer, boolean yado) {
        if (viewPagerOffer == null) return;
        for (int i = 0; i < Pages.values().length; i++) {
            OfferListViewFragment fragment = (OfferListViewFragment) this.instantiateItem(viewPagerOffer, i);
            if (fragment.isAdded()) {
                fragment.load(yado);
            }
        }
    }

    @Override
    public int getCount() {
        return Pages.values().length;
    }

    @Override
    public Fragment getItem(int position) {
        return Pages.values()[position].createFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Pages.values()[position].title;
    }
}
