/*
 * Presenter for the wish condition setting screen that reacts to a finished master data update. It
 * rebuilds the screen's search condition against the refreshed database and returns the screen to
 * its top page, reading its WishConditionSettingFragment back through getFragment.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu;

import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.fragment.menu.wish.WishConditionSettingFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.MasterUpdateRedrawPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.receiver.master.MasterUpdateStatusReceiver;

public final class WishConditionMasterUpdateRedrawPresenter extends MasterUpdateRedrawPresenter {

    public MasterUpdateStatusReceiver.Status status;

    public WishConditionMasterUpdateRedrawPresenter(WishConditionSettingFragment fragment) {
        super(fragment);
    }

    @Override
    public boolean canRedraw() {
        return false;
    }

    @Override
    public void onUpdateSuccess() {
        Fragment attached = getFragment();
        // Any other fragment, or none, leaves attached null, so the update is ignored.
        if (!(attached instanceof WishConditionSettingFragment)) {
            attached = null;
        }
        if (attached != null) {
            WishConditionSettingFragment fragment = (WishConditionSettingFragment) attached;
            // Builds the condition from the screen's current input and has refreshConditionFromDb
            // rework it against the database before storing it on the fragment.
            fragment.setSearchCondition(SearchConditionHelper.refreshConditionFromDb(fragment.getBaseActivity(), fragment.buildSearchCondition(fragment.getBaseActivity())));
            fragment.showTopFragment();
            fragment.validateAndRefreshButton();
            // Runs after showTopFragment, so the finish button is set from the top fragment now
            // shown.
            fragment.updateFinishButton(fragment.getTopFragment());
        }
    }
}
