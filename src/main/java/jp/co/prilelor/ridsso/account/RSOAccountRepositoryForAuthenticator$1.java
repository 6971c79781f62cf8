/*
 * Converts a Boolean AccountManager future into Callbacks. TRUE becomes onSuccess(Boolean.TRUE),
 * and FALSE becomes an AuthenticatorException with the message "result is false.". The four caught
 * exception types from getResult go to onError, so callers see a false outcome as a failure rather
 * than as a successful false.
 */
package jp.co.prilelor.ridsso.account;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import java.io.IOException;

public class RSOAccountRepositoryForAuthenticator$1 implements AccountManagerCallback<Boolean> {
    public final RSOAccountRepository.Callbacks callbacks;

    public RSOAccountRepositoryForAuthenticator$1(RSOAccountRepositoryForAuthenticator repository, RSOAccountRepository.Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run(AccountManagerFuture<Boolean> accountManagerFuture) {
        boolean succeeded;
        try {
            succeeded = accountManagerFuture.getResult().booleanValue();
        } catch (OperationCanceledException | IOException | AuthenticatorException | IllegalArgumentException e) {
            this.callbacks.onError(e);
            return;
        }
        if (succeeded) {
            this.callbacks.onSuccess(Boolean.TRUE);
        } else {
            this.callbacks.onError(new AuthenticatorException("result is false."));
        }
    }
}
