/*
 * Rebuilds a NarrowDownFragment's state after a successful master data update. It reloads the
 * search condition from the database, starting from the fragment's initial condition. It then
 * re-adds the top fragment, refreshes the job count and updates the refine buttons. canRedraw
 * returns false.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search;

import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.fragment.search.NarrowDownFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.MasterUpdateRedrawPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.receiver.master.MasterUpdateStatusReceiver;

public final class NarrowDownMasterUpdateRedrawPresenter extends MasterUpdateRedrawPresenter {
    public MasterUpdateStatusReceiver.Status masterUpdateStatus;

    public NarrowDownMasterUpdateRedrawPresenter(NarrowDownFragment fragment) {
        super(fragment);
    }

    @Override
    public void onUpdateSuccess() {
        Fragment fragment = getFragment();
        if (fragment != null) {
            // Any other fragment type is treated like a missing fragment, so nothing is refreshed.
            if (!(fragment instanceof NarrowDownFragment)) {
                fragment = null;
            }
            if (fragment != null) {
                NarrowDownFragment casted = (NarrowDownFragment) fragment;
                // The condition is replaced first, so the top fragment, the job count and the
                // refine buttons that follow all read the refreshed condition.
                casted.setSearchCondition(SearchConditionHelper.refreshConditionFromDb(casted.getBaseActivity(), casted.createInitialCondition()));
                casted.addTopFragment();
                casted.refreshJobCount();
                casted.updateRefineButtons(casted.topFragment);
            }
        }
    }

    @Override
    public boolean canRedraw() {
        return false;
    }
}
