/*
 * Child screens that OtherMenuSettingsEventDelegate.openChildScreen can open from the other
 * settings menu.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.other;

public enum OtherMenuSettingChildScreenType {
    NOTIFICATION,
    RNN_JOB_OTHER_DISPLAY_SETTING,
    SHOW_JOB_SETTING,
    JOB_CHANGE_STATUS;

    private OtherMenuSettingChildScreenType() {
    }

}
