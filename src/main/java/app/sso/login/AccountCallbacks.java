package app.sso.login;

/**
 * Holds the two callbacks of an account lookup; each takes two arguments.
 */
public final class AccountCallbacks {

    public final r9.p_2 onSuccess;

    public final r9.p_2 onFailure;

    public AccountCallbacks(r9.p_2 onSuccess, r9.p_2 onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
