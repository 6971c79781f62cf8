/*
 * Shows LicenseFragment as the root screen; the fragment is created with no arguments, and no
 * intent extras are read.
 */
package jp.co.solnevan.rikunabinext.activity.menu.aboutapp.license;

import app.license.LicenseFragment;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.fragment.MemberBaseFragment;

public final class LicenseActivity extends CommonFragmentActivity {
    @Override
    public final MemberBaseFragment createRootFragment() {
        int i = LicenseFragment.INITIAL_VALUE;
        return new LicenseFragment();
    }
}
