/*
 * View contract for the biometric screen. It adds a context getter to the shared showResult
 * callback that the presenter calls when done.
 */
package jp.co.prilelor.ridsso.view.biometric;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import jp.co.prilelor.ridsso.view.abstracts.authenticator.RSOAbstractAuthenticatorView;

@TargetApi(Build.VERSION_CODES.Q)
public interface RSOBiometricAuthorizationView extends RSOAbstractAuthenticatorView {
  @NonNull Context getContext();
}
