/*
 * Reports the authenticator version: execute returns a new Bundle holding the single int 28 under
 * the key baseAuthenticatorVersionInt, built with bundleOf from a Kotlin Pair.
 */
package jp.co.prilelor.ridsso.account.delegator;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.core.os.BundleKt;

import kotlin.Pair;

/**
 * Delegator class.
 * Encapsulate process of AccountManager (Authenticator)
 */
public class AuthVersionDelegator extends AbstractAuthenticatorDelegator implements AuthenticatorDelegator {

    public AuthVersionDelegator(@NonNull Context context) {
        super(context);
    }

    @Override
    public Bundle execute() {
        return BundleKt.bundleOf(new Pair<>("baseAuthenticatorVersionInt", 28));
    }
}
