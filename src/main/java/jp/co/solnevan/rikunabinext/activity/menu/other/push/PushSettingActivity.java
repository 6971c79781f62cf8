/*
 * Supplies a PushSettingFragment, given an empty arguments bundle, as the root fragment that
 * CommonFragmentActivity displays for the push-setting screen.
 */
package jp.co.solnevan.rikunabinext.activity.menu.other.push;

import android.os.Bundle;

import app.fragment.MemberBaseFragment;
import app.push.PushSettingFragment;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

public final class PushSettingActivity extends CommonFragmentActivity {
    @Override
    public final MemberBaseFragment createRootFragment() {
        int flags = PushSettingFragment.DEFAULT_FLAG;
        PushSettingFragment pushSettingFragment = new PushSettingFragment();
        // The fragment gets a non-null but empty arguments bundle.
        Bundle bundle = new Bundle();
        pushSettingFragment.setArguments(bundle);
        return pushSettingFragment;
    }
}
