/*
 * Shared flow for a screen that answers a token request. handleIntent reads the request extras and
 * checks a one-time token against the one stored in preferences. fetchIdToken asks the account
 * repository for an ID token, and the outcome is kept in successResult or errorResult before
 * notifyResult hands control to the subclass's view. finish then delivers the kept outcome to the
 * AccountAuthenticatorResponse, or to the RSOScreenEvent singleton when none was passed.
 * Subclasses must set preferences and keyRepository before handleIntent runs, because it reads
 * preferences.context and may call keyRepository.loadKeyStore.
 */
package jp.co.prilelor.ridsso.view.abstracts.authenticator;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;
import jp.co.prilelor.ridsso.account.RSOAccountAuthenticator$Result$Error;
import jp.co.prilelor.ridsso.account.RSOAccountAuthenticator$Result$Success;
import jp.co.prilelor.ridsso.account.RSOAccountRepository;
import jp.co.prilelor.ridsso.account.event.RSOScreenEvent;
import jp.co.prilelor.ridsso.internal.Logger;
import jp.co.prilelor.ridsso.internal.key.RSOKeyRepository;
import jp.co.prilelor.ridsso.internal.preferences.RSOPreferencesRepository;

public abstract class RSOAbstractAuthenticatorPresenter {
  public Activity activity;
  public AccountAuthenticatorResponse authenticatorResponse;

  public String accountName;
  public String audience;
  public String nonce;

  public @Nullable RSOAccountAuthenticator$Result$Success successResult;
  /**
   * Defaults to code 4 "canceled", so finish with no recorded result reports a cancel.
   * getLogPrefix runs here during construction, before subclass fields exist, so implementations
   * return a constant.
   */
  public @NonNull  RSOAccountAuthenticator$Result$Error   errorResult = new RSOAccountAuthenticator$Result$Error(4, getLogPrefix() + "canceled");

  public RSOPreferencesRepository preferences;
  public RSOKeyRepository keyRepository;

  public RSOAbstractAuthenticatorPresenter(@NonNull Activity activity) {
    this.activity = activity;
  }

  public abstract void notifyResult();

  public abstract String getLogTag();
  public abstract String getLogPrefix();

  public abstract boolean isViewDetached();

  @SuppressLint("MissingPermission")
  public void fetchIdToken(@Nullable String amr) {
    final RSOAccountRepository accountRepository = new RSOAccountRepository(activity);
    accountRepository.requestIdToken(activity, accountName, amr, audience, nonce, new RSOAccountRepository.Callbacks<String>() {
      @Override
      public void onSuccess(@NonNull String idToken) {
        finishSuccess(idToken);
      }

      @Override
      public void onError(@NonNull Throwable throwable) {
        // Every repository failure maps to code 6, whatever the throwable.
        finishWithError(6, "Can not create ID Token.");
      }
    });
  }

  void finishSuccess(@NonNull String idToken) {
    Logger.debug(getLogTag(), getLogPrefix() + "finishSuccess.");
    // A detached view drops the result without notifying.
    if (isViewDetached()) {
      return;
    }
    if (TextUtils.isEmpty(idToken)) {
      finishWithError(6, "Can not create ID Token.");
      return;
    }
    final Bundle result = new Bundle();
    result.putString(AccountManager.KEY_ACCOUNT_TYPE, "jp.co.solnevan");
    result.putString(AccountManager.KEY_ACCOUNT_NAME, this.accountName);
    result.putString(AccountManager.KEY_AUTHTOKEN, idToken);

    this.successResult = new RSOAccountAuthenticator$Result$Success(result);
    notifyResult();
  }

  public void finishWithError(int errorCode, @NonNull String message) {
    Logger.debug(getLogTag(), getLogPrefix() + "finishError.");
    if (isViewDetached()) {
      return;
    }
    errorResult = new RSOAccountAuthenticator$Result$Error(errorCode, getLogPrefix() + message);
    notifyResult();
  }

  /**
   * A success result takes precedence over any error.
   */
  public void finish() {
    Logger.debug(getLogTag(), "call finish.");
    if (this.authenticatorResponse != null) {
      if (successResult != null) {
        this.authenticatorResponse.onResult(successResult.bundle);
      } else {
        this.authenticatorResponse.onError(errorResult.code, errorResult.message);
      }
      // Cleared so the response receives at most one callback.
      this.authenticatorResponse = null;
    } else {
      if (successResult != null) {
        RSOScreenEvent.getInstance().resultScreenEvent(successResult.bundle);
      } else {
        RSOScreenEvent.getInstance().cancelScreenEvent();
      }
    }
  }

  public void handleIntent(@Nullable Intent intent, @Nullable Bundle savedInstanceState) {
    // A null intent finishes at once with the default cancel error.
    if (intent == null) {
      finish();
      return;
    }
    accountName = intent.getStringExtra("loginAccount");
    audience = intent.getStringExtra("audience");
    nonce = intent.getStringExtra("nonce");

    authenticatorResponse = intent.getParcelableExtra("authenticatorResponse");

    String oneTimeToken = intent.getStringExtra("oneTimeToken");
    Context context = preferences.context;
    // The stored token is removed right after it is read, so each stored token can validate only
    // one request.
    String sharedPreferences = context.getSharedPreferences("ridssopref", 0).getString("ridsso_prefKey_oneTimeToken", "");
    ReproUtil.removePreference(preferences.context, "ridssopref", "ridsso_prefKey_oneTimeToken");
    // On recreation the saved flag is used, because the stored token has already been removed. A
    // fresh request passes only when both tokens are non-empty and equal.
    if (savedInstanceState != null) {
      oneTimeTokenValidated = savedInstanceState.getBoolean("validateOneTimeToken", false);
    } else {
      oneTimeTokenValidated = !TextUtils.isEmpty(oneTimeToken) && !TextUtils.isEmpty(sharedPreferences) && sharedPreferences.equals(oneTimeToken);
    }
    if(!oneTimeTokenValidated) {
      finishWithError(4, "WTF.");
      return;
    }
    // All three extras are required; any missing one gives code 7.
    if (TextUtils.isEmpty(this.accountName) || TextUtils.isEmpty(audience) || TextUtils.isEmpty(nonce)) {
      finishWithError(7, "Must set needs parameter");
      return;
    }
    // The key store is loaded only for AccountManager requests, and a load failure reports code 6
    // with the exception message.
    if (authenticatorResponse != null) {
      try {
        keyRepository.loadKeyStore();
      } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
        finishWithError(6, e.getMessage());
      }
    }
  }

  public boolean oneTimeTokenValidated;
}
