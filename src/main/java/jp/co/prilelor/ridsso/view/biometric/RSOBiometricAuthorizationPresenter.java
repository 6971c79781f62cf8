/*
 * Biometric version of the abstract presenter. The constructor supplies the preferences and key
 * repositories the base flow reads and creates the cancellation signal. It treats the hosting
 * activity as its view, so the activity must implement RSOBiometricAuthorizationView or the cast
 * fails. notifyResult forwards to view.showResult.
 */
package jp.co.prilelor.ridsso.view.biometric;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.key.RSOKeyRepository;
import jp.co.prilelor.ridsso.internal.preferences.RSOPreferencesRepository;
import jp.co.prilelor.ridsso.view.abstracts.authenticator.RSOAbstractAuthenticatorPresenter;

@TargetApi(Build.VERSION_CODES.Q)
public class RSOBiometricAuthorizationPresenter extends RSOAbstractAuthenticatorPresenter {

  public RSOBiometricAuthorizationView view;
  public CancellationSignal cancellationSignal;

  public RSOBiometricAuthorizationPresenter(@NonNull Activity activity) {
    super(activity);
    this.preferences   = new RSOPreferencesRepository(activity.getApplicationContext());
    this.keyRepository = new RSOKeyRepository();
    this.cancellationSignal = new CancellationSignal();
    this.view = (RSOBiometricAuthorizationView)activity;
  }

  @Override
  public String getLogTag() {
    return "RSOBiometricAuthorizationPresenter";
  }

  @Override
  public String getLogPrefix() {
    return "[Biometric] ";
  }

  @Override
  public boolean isViewDetached() {
    if (view == null){
      Logger.debug(getLogTag(), getLogPrefix() + "view is null.");
      return true;
    }
    return false;
  }

  @Override
  public void notifyResult() {
    view.showResult();
  }

  /**
   * Static so the callback and the cancel listener share one way to stop. The signal is cancelled
   * once and then nulled, so later calls only log.
   */
  public static void stopListening(RSOBiometricAuthorizationPresenter presenter) {
    Logger.debug("RSOBiometricAuthorizationPresenter", "[Biometric] stopListeningBiometric");
    if (presenter.cancellationSignal != null) {
      presenter.cancellationSignal.cancel();
      presenter.cancellationSignal = null;
    }
  }
}
