package jp.co.solnevan.rikunabinext.presentation.presenter.search;

/**
 * State and events for the member-registration container: whether it is shown, tapped or closed.
 */
public interface SearchRegisterMemberContainerEventDelegate {
    boolean isRegisterVisible();

    void onRegisterClicked();

    void onRegisterClosed();
}
