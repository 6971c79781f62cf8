/*
 * Fallback for an unrecognised auth token type: each call returns a new Bundle carrying
 * ERROR_CODE_UNSUPPORTED_OPERATION with the message unknown authTokenType, set through putError.
 */
package jp.co.prilelor.ridsso.account.delegator;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Delegator class.
 * Encapsulate process of AccountManager (Authenticator)
 */
public class AuthTokenUnknownDelegator extends AbstractAuthenticatorDelegator implements AuthenticatorDelegator {

    public AuthTokenUnknownDelegator(@NonNull Context context) {
        super(context);
    }

    @Override
    public Bundle execute() {
        final Bundle result = new Bundle();
        putError(result, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "unknown authTokenType.");
        return result;
    }
}
