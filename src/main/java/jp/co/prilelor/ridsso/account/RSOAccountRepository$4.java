/*
 * Reads the boolean "account_explicitly" from an AccountManager result and passes it to onSuccess.
 * Bundle.getBoolean returns false for an absent key, so a missing flag is a successful false, not
 * an error. Cancellation, I/O, authenticator and argument exceptions go to onError.
 */
package jp.co.prilelor.ridsso.account;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import java.io.IOException;

public class RSOAccountRepository$4 implements AccountManagerCallback<Bundle> {
    public final RSOAccountRepository.Callbacks callbacks;

    public RSOAccountRepository$4(RSOAccountRepository repository, RSOAccountRepository.Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
        try {
            this.callbacks.onSuccess(accountManagerFuture.getResult().getBoolean("account_explicitly"));
        } catch (OperationCanceledException | IOException | AuthenticatorException | IllegalArgumentException e) {
            this.callbacks.onError(e);
        }
    }
}
