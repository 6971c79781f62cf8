/*
 * Receives the skip, register and login clicks from the button bar.
 */
package app.webview2;

public interface RegisterMemberListener {
    void onSkipClick();
    void onRegisterClick();
    void onLoginClick();
}
