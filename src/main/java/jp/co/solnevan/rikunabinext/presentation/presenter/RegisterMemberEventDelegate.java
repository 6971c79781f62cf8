/*
 * Form events: name, email and password changes, a next action and the back press.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

public interface RegisterMemberEventDelegate {

    void onNameChanged(String str);
    void onNext();
    void onBackPressed();
    void onEmailChanged(String str);
    void onPasswordChanged(String str);
}
