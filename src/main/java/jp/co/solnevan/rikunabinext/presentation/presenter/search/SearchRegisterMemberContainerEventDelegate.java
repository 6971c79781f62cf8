package jp.co.solnevan.rikunabinext.presentation.presenter.search;

/**
 * State and events for the member-registration container: whether it is shown, and taps on its
 * register and login buttons.
 */
public interface SearchRegisterMemberContainerEventDelegate {
    boolean isRegisterVisible();

    void onLoginClicked();

    void onRegisterClicked();
}
