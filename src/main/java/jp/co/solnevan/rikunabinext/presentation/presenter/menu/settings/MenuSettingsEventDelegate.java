package jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings;

/**
 * Events from the settings menu: picking an item and opening the other settings.
 */
public interface MenuSettingsEventDelegate {

    boolean isEnabled();

    void onOtherSettingsClicked();

    void onSettingsItemClicked();

}
