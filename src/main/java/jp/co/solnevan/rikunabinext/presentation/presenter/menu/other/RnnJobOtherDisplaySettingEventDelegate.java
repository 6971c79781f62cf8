/*
 * Single callback that reports the new on or off value of a display setting toggle.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.other;

public interface RnnJobOtherDisplaySettingEventDelegate {

    void onDisplaySettingChanged(boolean isEnable);

}
