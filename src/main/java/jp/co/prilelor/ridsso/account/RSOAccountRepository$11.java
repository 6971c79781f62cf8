/*
 * Handles the result of an AccountManager request that may require an on-device authentication
 * screen. When the result's "intent_launch_mode" flag is set, it picks a biometric, fingerprint or
 * screen-lock activity from the requested amr values. It then stores the nonce, registers a screen
 * observer and starts that activity, so the token reaches the callbacks later through the observer
 * rather than here. Otherwise, or when no activity was chosen, the result's "authtoken" is
 * delivered directly, and a missing or empty value is reported as an error.
 */
package jp.co.prilelor.ridsso.account;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import jp.co.prilelor.ridsso.account.delegator.IdTokenDelegator;
import jp.co.prilelor.ridsso.account.delegator.LaunchAuthenticationDelegator;
import jp.co.prilelor.ridsso.view.biometric.RSOBiometricAuthorizationActivity;
import jp.co.prilelor.ridsso.view.fingerprint.RSOFingerprintActivity;
import jp.co.prilelor.ridsso.view.screenlock.RSOScreenLockActivity;

public class RSOAccountRepository$11 implements AccountManagerCallback<Bundle> {
    public final RSOAccountRepository.Callbacks callbacks;
    public final Account account;
    public final Bundle bundle;
    public final RSOAccountRepository repository;

    public RSOAccountRepository$11(RSOAccountRepository repository, RSOAccountRepository.Callbacks callbacks, Bundle bundle, int i, Account account) {
        this.repository = repository;
        this.callbacks = callbacks;
        this.bundle = bundle;
        this.account = account;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
        Bundle result;
        try {
            result = accountManagerFuture.getResult();
        } catch (OperationCanceledException | IOException | AuthenticatorException | IllegalArgumentException e) {
            this.callbacks.onError(e);
            return;
        }
        // Nonce and audience come from the original request bundle held by this callback, not from
        // the authenticator's result, and are forwarded to whichever screen is launched.
        IdTokenDelegator openFrom = IdTokenDelegator.fromBundle(this.bundle);
        if (result.getBoolean("intent_launch_mode")) {
            String string = this.bundle.getString("amrValues");
            // amrValues is split on single spaces, e.g. "a b" becomes ["a", "b"]; a null value
            // yields an empty list instead of null.
            List<String> list = Arrays.asList(string != null ? string.split(" ") : new String[0]);
            Intent activity = null;
            // 認証方式の序数: 0 = 生体認証, 1 = 指紋認証, 2 = 画面ロック
            int ordinal = new LaunchAuthenticationDelegator(this.repository.context, list, 0).resolveAuthenticationType().ordinal();
            Context context = this.repository.context;
            // Each branch saves the nonce as the one-time token and registers the observer before
            // the intent is started, so the screen's outcome is routed to these callbacks.
            if (ordinal == 0) {
                RSOAccountRepository.storeOneTimeTokenAndObserveScreen(this.repository, this.callbacks, openFrom.nonce);
                activity = RSOBiometricAuthorizationActivity.newIntent(context, this.account.name, openFrom.audience, openFrom.nonce, openFrom.nonce, null);
            } else if (ordinal == 1) {
                RSOAccountRepository.storeOneTimeTokenAndObserveScreen(this.repository, this.callbacks, openFrom.nonce);
                activity = RSOFingerprintActivity.newIntent(context, this.account.name, openFrom.audience, openFrom.nonce, openFrom.nonce, null);
            } else if (ordinal == 2) {
                RSOAccountRepository.storeOneTimeTokenAndObserveScreen(this.repository, this.callbacks, openFrom.nonce);
                activity = RSOScreenLockActivity.createIntent(context, this.account.name, openFrom.audience, openFrom.nonce, openFrom.nonce, null);
            }
            // If the resolved ordinal matches none of the three branches, activity stays null and
            // control falls through to the direct token path below.
            if (activity != null) {
                // NEW_TASK is needed because startActivity is called on the repository's Context,
                // which is not necessarily an Activity.
                activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.repository.context.startActivity(activity);
                return;
            }
        }
        String string2 = result.getString("authtoken");
        if (TextUtils.isEmpty(string2)) {
            this.callbacks.onError(new AuthenticatorException("idToken is empty."));
        } else {
            this.callbacks.onSuccess(string2);
        }
    }
}
