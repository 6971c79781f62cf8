/*
 * Forwards an AccountManager result Bundle unchanged to onSuccess, or the exception from getResult
 * to onError. Since onSuccess is called inside the try, one of the four caught types thrown by the
 * caller's own onSuccess is also routed to onError.
 */
package jp.co.prilelor.ridsso.account;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import java.io.IOException;

public class RSOAccountRepository$8 implements AccountManagerCallback<Bundle> {
    public final RSOAccountRepository.Callbacks callbacks;

    public RSOAccountRepository$8(RSOAccountRepository repository, RSOAccountRepository.Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
        try {
            this.callbacks.onSuccess(accountManagerFuture.getResult());
        } catch (OperationCanceledException | IOException | AuthenticatorException | IllegalArgumentException e) {
            this.callbacks.onError(e);
        }
    }
}
