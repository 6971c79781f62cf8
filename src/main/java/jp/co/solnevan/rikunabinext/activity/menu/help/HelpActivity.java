package jp.co.solnevan.rikunabinext.activity.menu.help;

import help.HelpFragment;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.fragment.MemberBaseFragment;

/**
 * Shows HelpFragment as the root, with no arguments and no intent extras read.
 */
public final class HelpActivity extends CommonFragmentActivity {
    @Override
    public final MemberBaseFragment createRootFragment() {
        int i = HelpFragment.INITIAL_STATE;
        return new HelpFragment();
    }
}
