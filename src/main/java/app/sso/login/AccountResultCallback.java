/*
 * Implements ResultCallback for one of two targets, chosen by which constructor ran. Kind 0
 * forwards to AccountCallbacks together with the stored Account. Kind 1 answers an
 * AccountAuthenticatorResponse. target and payload are held as Object and cast back in each method
 * according to kind.
 */
package app.sso.login;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import java.io.IOException;

import app.auth4.AccountAuthenticator;
import app.auth4.ResultCallback;

public final class AccountResultCallback implements ResultCallback {

    public final Object target;

    public final Object payload;

    /**
     * Fixed by the constructor: 0 for the AccountCallbacks form, 1 for the authenticator form. It
     * decides how target and payload are cast.
     */
    public final int kind;

    public AccountResultCallback(AccountCallbacks target, Account payload) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
    }

    public AccountResultCallback(AccountAuthenticator payload, AccountAuthenticatorResponse target) {
        this.kind = 1;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                String result = (String) obj;
                ((AccountCallbacks) this.target).onSuccess.invoke((Account) this.payload, result);
                return;
            default:
                ((AccountAuthenticatorResponse) this.target).onResult(new Bundle());
                return;
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                ((AccountCallbacks) this.target).onFailure.invoke(th instanceof IOException ? 102
                        : th instanceof IllegalArgumentException ? 101
                        : th instanceof OperationCanceledException ? 100
                        : th instanceof AuthenticatorException ? 105 : 999, th.getMessage());
                return;
            default:
                ((AccountAuthenticatorResponse) this.target).onError(th instanceof OperationCanceledException
                        ? AccountManager.ERROR_CODE_CANCELED : AccountManager.ERROR_CODE_REMOTE_EXCEPTION, th.getMessage());
                return;
        }
    }
}
