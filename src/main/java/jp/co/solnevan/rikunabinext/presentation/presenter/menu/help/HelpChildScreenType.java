/*
 * Child screens reachable from the help menu, passed to MenuHelpEventDelegate.openChildScreen.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.help;

public enum HelpChildScreenType {
    OPINION,
    FAQ,
    ABOUT_APP;

    private HelpChildScreenType() {
    }

}
