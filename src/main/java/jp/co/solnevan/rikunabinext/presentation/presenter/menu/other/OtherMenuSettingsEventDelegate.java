/*
 * Other settings menu callbacks: an enabled check, opening a child screen by type, and opening a
 * URL.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.other;

public interface OtherMenuSettingsEventDelegate {

    boolean isEnabled();

    void openChildScreen(OtherMenuSettingChildScreenType screenType);

    void openUrl(String url);

}
