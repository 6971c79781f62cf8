/*
 * Extracts the integer "baseAuthenticatorVersionInt" from an AccountManager result and hands it,
 * autoboxed, to onSuccess. Bundle.getInt returns 0 for an absent key, so an authenticator that
 * omits the value yields success with 0 rather than an error. Exceptions from getResult go to
 * onError and stop processing.
 */
package jp.co.prilelor.ridsso.account;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import java.io.IOException;

public class RSOAccountRepository$6 implements AccountManagerCallback<Bundle> {
    public final RSOAccountRepository.Callbacks callbacks;

    public RSOAccountRepository$6(RSOAccountRepository repository, RSOAccountRepository.Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
        Bundle result;
        try {
            result = accountManagerFuture.getResult();
        } catch (OperationCanceledException | IOException | AuthenticatorException | IllegalArgumentException e) {
            this.callbacks.onError(e);
            return;
        }
        int version = result.getInt("baseAuthenticatorVersionInt");
        this.callbacks.onSuccess(version);
    }
}
