/*
 * Lets the container ask whether registration is possible and report register or dismiss requests.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home;

/**
 * ホーム画面内での登録の案内コンテナのイベントを定義
 */
public interface HomeRegisterMemberContainerEventDelegate {
    boolean isRegistrationAvailable();
    void onRegisterRequested();
    void onDismissRequested();
}
