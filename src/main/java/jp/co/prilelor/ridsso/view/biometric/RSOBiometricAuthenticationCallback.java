/*
 * Passes BiometricPrompt outcomes to the presenter. An authentication error stops listening and
 * still requests an ID token with no authentication-method value, while success requests one
 * marked as biometric. Help messages and failed attempts only defer to the base class, leaving the
 * prompt running.
 */
package jp.co.prilelor.ridsso.view.biometric;

import android.hardware.biometrics.BiometricPrompt;

public class RSOBiometricAuthenticationCallback extends BiometricPrompt.AuthenticationCallback {

  public final RSOBiometricAuthorizationPresenter presenter;

  public RSOBiometricAuthenticationCallback(RSOBiometricAuthorizationPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onAuthenticationError(int errorCode, CharSequence errString) {
    super.onAuthenticationError(errorCode, errString);

    RSOBiometricAuthorizationPresenter.stopListening(presenter);

    presenter.fetchIdToken(null);
  }

  @Override
  public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
    super.onAuthenticationHelp(helpCode, helpString);
  }

  @Override
  public void onAuthenticationFailed() {
    super.onAuthenticationFailed();
  }

  @Override
  public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
    super.onAuthenticationSucceeded(result);
    // Only the success path checks for a detached view here; the error path relies on the
    // presenter's finish methods checking it.
    if (presenter.isViewDetached()) {
      return;
    }
    presenter.fetchIdToken("urn:recruit:amr:biometric");
    RSOBiometricAuthorizationPresenter.stopListening(presenter);
  }
}
