package jp.co.solnevan.rikunabinext.activity.menu.help;

import jp.co.solnevan.rikunabinext.fragment.menu.help.HelpListFragment;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.fragment.MemberBaseFragment;

/**
 * Shows HelpListFragment as the root, with no arguments and no intent extras read.
 */
public final class HelpActivity extends CommonFragmentActivity {
    @Override
    public final MemberBaseFragment createRootFragment() {
        int i = HelpListFragment.INITIAL_STATE;
        return new HelpListFragment();
    }
}
