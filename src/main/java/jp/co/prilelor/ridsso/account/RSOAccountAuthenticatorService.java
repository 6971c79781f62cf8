/*
 * Bound service that gives the system the binder of an AccountAuthenticator. onCreate builds the
 * authenticator with this service as its context and a fresh VisitPrefs state whose
 * authenticatorVersion is 31. onBind returns that authenticator's binder, so it depends on
 * onCreate having run first.
 */
package jp.co.prilelor.ridsso.account;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.tracking.VisitPrefs;

import app.auth4.AccountAuthenticator;

@SuppressLint({"Registered"})
@TargetApi(21)
public class RSOAccountAuthenticatorService
  extends Service
{
  public AccountAuthenticator authenticator;

  @Override
  public final IBinder onBind(Intent intent)
  {
    return authenticator.getIBinder();
  }

  @Override
  public final void onCreate()
  {
    super.onCreate();
    AccountAuthenticator localAccountAuthenticator = new AccountAuthenticator(this);
    localAccountAuthenticator.context = this;
    localAccountAuthenticator.state = new VisitPrefs();
    localAccountAuthenticator.state.authenticatorVersion = 31;
    authenticator = localAccountAuthenticator;
  }
}
