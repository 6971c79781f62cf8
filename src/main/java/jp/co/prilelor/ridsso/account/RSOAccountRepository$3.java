/*
 * Passes the whole result Bundle from an AccountManager future to onSuccess without reading any
 * key. Because onSuccess runs inside the try, a caller's onSuccess that throws one of the four
 * caught types is also reported through onError.
 */
package jp.co.prilelor.ridsso.account;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import java.io.IOException;

public class RSOAccountRepository$3 implements AccountManagerCallback<Bundle> {
    public final RSOAccountRepository.Callbacks callbacks;

    public RSOAccountRepository$3(RSOAccountRepository repository, RSOAccountRepository.Callbacks callbacks) {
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
