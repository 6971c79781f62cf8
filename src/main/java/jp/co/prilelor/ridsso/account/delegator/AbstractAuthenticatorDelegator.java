/*
 * Shared base for the authenticator delegators: it holds the Context, a main-looper Handler, and
 * putError, which writes an AccountManager error code and message into a result Bundle.
 */
package jp.co.prilelor.ridsso.account.delegator;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class AbstractAuthenticatorDelegator {

    @NonNull
    public Handler handler;
    public Context context;

    public AbstractAuthenticatorDelegator(Context context) {
        this.context = context;
        // Bound to the main looper, so posted Runnables run on the UI thread whichever thread
        // builds the delegator.
        this.handler = new Handler(context.getMainLooper());
    }

    public void putError(@NonNull Bundle result, int code, @NonNull String message) {
        result.putInt(AccountManager.KEY_ERROR_CODE, code);
        result.putString(AccountManager.KEY_ERROR_MESSAGE, message);
    }

}
