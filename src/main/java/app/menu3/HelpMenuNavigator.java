/*
 * Opens the opinion, help or about screen picked from the menu, launching it through
 * FlatMenuFragment.startActivityFromGlonavi. Both canNavigate and navigateTo look up the
 * fragment's activity, and navigation needs an attached CommonFragmentActivity.
 */
package app.menu3;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.menu.aboutapp.AboutAppActivity;
import jp.co.solnevan.rikunabinext.activity.menu.help.HelpActivity;
import jp.co.solnevan.rikunabinext.activity.menu.opinion.OpinionActivity;

import menu.MenuNavigator;
import menu.MenuItem;

public final class HelpMenuNavigator implements MenuNavigator {
    /**
     * The menu fragment that supplies the activity, the resume flag and the launch helper.
     */
    public final FlatMenuFragment fragment;

    public HelpMenuNavigator(FlatMenuFragment flatMenuFragment) {
        this.fragment = flatMenuFragment;
    }

    /**
     * False when the fragment is detached, is attached to another activity type, or the static
     * back-press gate on BaseFragmentActivity disallows it.
     */
    @Override
    public final boolean canNavigate() {
        CommonFragmentActivity commonFragmentActivity;
        FragmentActivity activity = this.fragment.getActivity();
        if (activity instanceof CommonFragmentActivity) {
            commonFragmentActivity = (CommonFragmentActivity) activity;
        } else {
            commonFragmentActivity = null;
        }
        if (commonFragmentActivity != null && BaseFragmentActivity.backPressGate.isAllowed()) {
            return true;
        }
        return false;
    }

    @Override
    public final void navigateTo(MenuItem menuTarget) {
        Intent intent;
        FlatMenuFragment flatMenuFragment = this.fragment;
        CommonFragmentActivity baseActivity = flatMenuFragment.getBaseActivity();
        if (baseActivity == null) {
            return;
        }
        // Raised before the switch, so an item with an ordinal above 2 leaves the flag set even
        // though the default case returns without opening anything.
        flatMenuFragment.isResumeUpdatePending = true;
        // Dispatch relies on MenuItem declaration order: ordinals 0, 1 and 2 open the opinion,
        // help and about screens. Reordering the constants changes which screen opens.
        switch (menuTarget.ordinal()) {
            case 0:
                intent = new Intent(baseActivity, OpinionActivity.class);
                break;
            case 1:
                intent = new Intent(baseActivity, HelpActivity.class);
                break;
            case 2:
                intent = new Intent(baseActivity, AboutAppActivity.class);
                break;
            default:
                return;
        }
        FlatMenuFragment.startActivityFromGlonavi(flatMenuFragment, intent);
    }
}
