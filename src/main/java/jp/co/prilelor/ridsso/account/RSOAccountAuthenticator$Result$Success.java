/*
 * Wraps the Bundle of a successful authenticator result in a final, non-null field.
 */
package jp.co.prilelor.ridsso.account;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class RSOAccountAuthenticator$Result$Success {
    @NonNull
    public final Bundle bundle;

    public RSOAccountAuthenticator$Result$Success(@NonNull Bundle bundle) {
        this.bundle = bundle;
    }
}
