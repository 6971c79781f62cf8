/*
 * Pairs a numeric error code with a non-null message; both fields are final.
 */
package jp.co.prilelor.ridsso.account;

import androidx.annotation.NonNull;

public class RSOAccountAuthenticator$Result$Error {
    public final int code;
    @NonNull
    public final String message;

    public RSOAccountAuthenticator$Result$Error(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
    }
}
