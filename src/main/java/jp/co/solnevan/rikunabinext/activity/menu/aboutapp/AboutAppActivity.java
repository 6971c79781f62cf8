/*
 * Shows AboutAppFragment as the root screen; the fragment is created with no arguments, and no
 * intent extras are read.
 */
package jp.co.solnevan.rikunabinext.activity.menu.aboutapp;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.fragment.MemberBaseFragment;

import app.aboutapp.AboutAppFragment;

public final class AboutAppActivity extends CommonFragmentActivity {
    @Override
    public final MemberBaseFragment createRootFragment() {
        int i = AboutAppFragment.DEFAULT_ID;
        return new AboutAppFragment();
    }
}
