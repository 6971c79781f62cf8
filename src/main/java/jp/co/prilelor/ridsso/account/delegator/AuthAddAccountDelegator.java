/*
 * Carries the login hint and calling package of an add-account request; it only stores them.
 */
package jp.co.prilelor.ridsso.account.delegator;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class AuthAddAccountDelegator extends AbstractAuthenticatorDelegator {

    @Nullable public String loginHint;
    @Nullable public String callerPackage;

    /**
     * A null context fails in the base constructor when it asks for the main looper.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public AuthAddAccountDelegator(@NonNull Context context, @Nullable String loginHint,
                                   @Nullable String callerPackage) {
        super(context);
        this.loginHint = loginHint;
        this.callerPackage = callerPackage;
    }

}
