/*
 * Settings menu callbacks: an enabled check and opening a SettingsChildScreenType screen.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings;

public interface MenuPreviousSettingsEventDelegate {

    boolean isEnabled();

    void openSettingsScreen(SettingsChildScreenType screenType);

}
