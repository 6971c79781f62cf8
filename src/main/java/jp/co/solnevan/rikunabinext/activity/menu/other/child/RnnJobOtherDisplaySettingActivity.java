/*
 * Hosts a RnnJobOtherDisplaySettingFragment whose arguments are an empty bundle; both factory
 * methods build the fragment the same way, and each call makes a new instance.
 */
package jp.co.solnevan.rikunabinext.activity.menu.other.child;

import android.os.Bundle;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.menu.other.RnnJobOtherDisplaySettingFragment;

public final class RnnJobOtherDisplaySettingActivity extends CommonFragmentActivity {
    @Override
    public BaseParentFragment createParentFragment() {
        final RnnJobOtherDisplaySettingFragment fragment = new RnnJobOtherDisplaySettingFragment();

        // The bundle is empty but non-null, so the fragment's getArguments returns a bundle rather
        // than null.
        final Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public CommonFragment createFragment() {
        final RnnJobOtherDisplaySettingFragment fragment = new RnnJobOtherDisplaySettingFragment();

        // Mirrors createParentFragment; no intent extras are passed on, so the fragment sees the
        // same empty arguments whichever method created it.
        final Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }
}
