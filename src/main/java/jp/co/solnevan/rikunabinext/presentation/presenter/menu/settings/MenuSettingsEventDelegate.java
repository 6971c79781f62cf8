package jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings;

/**
 * Events from the settings menu: closing it and picking an item.
 */
public interface MenuSettingsEventDelegate {

    boolean isEnabled();

    void onSettingsCloseClicked();

    void onSettingsItemClicked();

}
