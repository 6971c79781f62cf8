/*
 * Opens OtherMenuSettingsActivity from the menu after a tracking event. Like the other menu
 * callbacks, it is gated on an attached CommonFragmentActivity.
 */
package app.menu3;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import settings.SettingsMenuListener;
import settings.ToggleState;

import app.tracking2.MenuEvents;
import app.tracking2.TrackingEvents;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.menu.other.OtherMenuSettingsActivity;

public final class SettingsMenuHandler implements SettingsMenuListener {
    public final FlatMenuFragment fragment;

    public SettingsMenuHandler(FlatMenuFragment flatMenuFragment) {
        this.fragment = flatMenuFragment;
    }

    /**
     * True only for an attached CommonFragmentActivity while the static back-press gate on
     * BaseFragmentActivity allows it.
     */
    @Override
    public final boolean isActive() {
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

    /**
     * Returns before any tracking when no activity is attached.
     */
    @Override
    public final void openOtherSettings() {
        FlatMenuFragment flatMenuFragment = this.fragment;
        CommonFragmentActivity baseActivity = flatMenuFragment.getBaseActivity();
        if (baseActivity == null) {
            return;
        }
        // The first constant of any Java enum has ordinal 0, so case 0 is the branch taken: the
        // event is sent, the resume flag raised and OtherMenuSettingsActivity launched.
        ToggleState toggleState = ToggleState.values()[0];
        switch (toggleState.ordinal()) {
            case 0:
                TrackingEvents.sendEvent(baseActivity, MenuEvents.otherSetting);
                flatMenuFragment.isResumeUpdatePending = true;
                FlatMenuFragment.startActivityFromGlonavi(flatMenuFragment, new Intent(baseActivity, OtherMenuSettingsActivity.class));
                break;
            default:
                break;
        }
    }
}
