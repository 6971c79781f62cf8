/*
 * Help menu callbacks: an enabled check and opening one HelpChildScreenType screen.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.help;

public interface MenuHelpEventDelegate {
    boolean isEnabled();

    void openChildScreen(HelpChildScreenType type);

}
