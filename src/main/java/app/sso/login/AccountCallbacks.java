/*
 * Holds the success and failure callbacks that AccountResultCallback calls in kind 0. Success
 * receives the Account and a String; failure receives an error code and a message.
 */
package app.sso.login;

import kotlin.jvm.functions.Function2;

public final class AccountCallbacks {

    public final Function2 onSuccess;

    public final Function2 onFailure;

    public AccountCallbacks(Function2 onSuccess, Function2 onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
