/*
 * Builds the opinion screen by returning a new OpinionFragment as the root fragment of the shared
 * CommonFragmentActivity host.
 */
package jp.co.solnevan.rikunabinext.activity.menu.opinion;

import app.fragment.MemberBaseFragment;
import app.opinion.OpinionFragment;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

public final class OpinionActivity extends CommonFragmentActivity {
    @Override
    public final MemberBaseFragment createRootFragment() {
        int flags = OpinionFragment.INITIAL_INDEX;
        return new OpinionFragment();
    }
}
