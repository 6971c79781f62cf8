/*
 * Hosts the other-menu settings screen by supplying an OtherMenuSettingsFragment, with an empty
 * arguments bundle attached, as the root fragment of CommonFragmentActivity.
 */
package jp.co.solnevan.rikunabinext.activity.menu.other;

import android.os.Bundle;

import app.fragment.MemberBaseFragment;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.menu.other.OtherMenuSettingsFragment;

public final class OtherMenuSettingsActivity extends CommonFragmentActivity {
    @Override
    public final MemberBaseFragment createRootFragment() {
        int flags = OtherMenuSettingsFragment.INITIAL_POSITION;
        OtherMenuSettingsFragment otherMenuSettingsFragment = new OtherMenuSettingsFragment();
        // The bundle is left empty, so the fragment receives a non-null arguments object that
        // carries no values.
        Bundle bundle = new Bundle();
        otherMenuSettingsFragment.setArguments(bundle);
        return otherMenuSettingsFragment;
    }
}
