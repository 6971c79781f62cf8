/*
 * Cancel button handler for the biometric dialog. It stops listening, then requests an ID token
 * with no authentication-method value, the same as the callback's error path.
 */
package jp.co.prilelor.ridsso.view.biometric;

import android.content.DialogInterface;

public class RSOBiometricCancelClickListener implements DialogInterface.OnClickListener {

  public final RSOBiometricAuthorizationPresenter presenter;

  public RSOBiometricCancelClickListener(RSOBiometricAuthorizationPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    RSOBiometricAuthorizationPresenter.stopListening(presenter);
    presenter.fetchIdToken(null);
  }
}
