/*
 * Resets an OfferSearchTopFragment's tabs after a successful master data update. It clears the
 * error state on tabs 0 and 1 and drops any existing pager pages. It then restores the tab layout
 * height and releases its hold, re-adds the pages and notifies the adapter. canRedraw returns
 * false.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.fragment.search.OfferSearchTopFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.MasterUpdateRedrawPresenter;
import jp.co.solnevan.rikunabinext.receiver.master.MasterUpdateStatusReceiver;

public final class OfferSearchMasterUpdateRedrawPresenter extends MasterUpdateRedrawPresenter {
    public MasterUpdateStatusReceiver.Status masterUpdateStatus;

    public OfferSearchMasterUpdateRedrawPresenter(OfferSearchTopFragment fragment) {
        super(fragment);
    }

    @Override
    public void onUpdateSuccess() {
        Fragment fragment = getFragment();
        if (fragment != null) {
            if (!(fragment instanceof OfferSearchTopFragment)) {
                fragment = null;
            }
            if (fragment != null) {
                OfferSearchTopFragment casted = (OfferSearchTopFragment) fragment;
                casted.clearTabError(0);
                casted.clearTabError(1);
                // Removal runs only when the pager already has pages, so an empty pager skips
                // straight to adding.
                if (casted.pagerAdapter.hasPages(casted.viewPager)) {
                    casted.pagerAdapter.removePages(casted.viewPager);
                }
                // The new height takes effect only because the changed params are written back
                // with setLayoutParams, which requests a new layout.
                ViewGroup.LayoutParams params = casted.tabLayout.getLayoutParams();
                params.height = casted.getTabLayoutHeight();
                casted.tabLayout.setLayoutParams(params);
                casted.tabLayout.setHold(false);
                // Pages are re-added after the tab layout is reset, and notifyDataSetChanged makes
                // the pager pick up the new page set.
                casted.pagerAdapter.addPages(casted.viewPager);
                casted.pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean canRedraw() {
        return false;
    }
}
