/*
 * Adapts an AccountManager result Bundle to the repository's Callbacks. The future's result is
 * read once, and any of the four caught exception types goes to onError. Otherwise the "authtoken"
 * string is passed to onSuccess.
 */
package jp.co.prilelor.ridsso.account;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;

public class RSOAccountRepository$10 implements AccountManagerCallback<Bundle> {
    public final RSOAccountRepository.Callbacks callbacks;

    public RSOAccountRepository$10(RSOAccountRepository repository, RSOAccountRepository.Callbacks callbacks) {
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
        String string = result.getString("authtoken");
        // TextUtils.isEmpty covers both a missing key (null) and an empty string, so onSuccess
        // only receives a non-empty token.
        if (TextUtils.isEmpty(string)) {
            this.callbacks.onError(new AuthenticatorException("thumbprint is empty."));
        } else {
            this.callbacks.onSuccess(string);
        }
    }
}
