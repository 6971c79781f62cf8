/*
 * Child screens the settings menu opens through
 * MenuPreviousSettingsEventDelegate.openSettingsScreen.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings;

public enum SettingsChildScreenType {
    HOPE_CONDITION,
    RESUME,
    OTHER_SETTINGS;

    private SettingsChildScreenType() {
    }

}
