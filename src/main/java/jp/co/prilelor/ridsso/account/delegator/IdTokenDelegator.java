/*
 * Carries the amrValues, audience and nonce strings and an authorization device int. fromBundle
 * fills them from a Bundle, where an absent string key yields null and an absent
 * authorization_device key yields 0.
 */
package jp.co.prilelor.ridsso.account.delegator;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public class IdTokenDelegator {
    public String amrValues;
    public String audience;
    public String nonce;
    public int authorizationDevice;

    public IdTokenDelegator(String amrValues, String audience, String nonce, int authorizationDevice) {
        this.amrValues = amrValues;
        this.audience = audience;
        this.nonce = nonce;
        this.authorizationDevice = authorizationDevice;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static IdTokenDelegator fromBundle(@NonNull final Bundle bundle) {
        return new IdTokenDelegator(
                bundle.getString("amrValues"),
                bundle.getString("audience"),
                bundle.getString("nonce"),
                bundle.getInt("authorization_device"));
    }
}
