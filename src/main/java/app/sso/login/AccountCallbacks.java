package app.sso.login;

import app.accountflow.AccountLookupCallback;

/**
 * Holds the two callbacks of an account lookup; each takes two arguments.
 */
public final class AccountCallbacks {

    public final r9.p_2 onSuccess;

    public final r9.p_2 onFailure;

    public AccountCallbacks(AccountLookupCallback onSuccess, AccountLookupCallback onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
