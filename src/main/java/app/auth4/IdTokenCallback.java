/*
 * Finishes an id token request made through the account manager. When the returned bundle asks for
 * launch mode, it resolves an authentication type from the request's amr values and the mode. It
 * then passes the session, listener and nonce to AccountHelper.attach and starts the matching
 * screen lock, fingerprint or biometric activity, returning without calling the listener.
 * Otherwise, or when no activity matches, the authtoken entry goes to the listener as the id
 * token.
 */
package app.auth4;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import jp.co.prilelor.ridsso.view.biometric.RSOBiometricAuthorizationActivity;
import jp.co.prilelor.ridsso.view.fingerprint.RSOFingerprintActivity;
import jp.co.prilelor.ridsso.view.screenlock.RSOScreenLockActivity;

import app.account.AccountHelper;
import app.analytics.AnalyticsUtils;
import app.sso.clientflow.FlowStepCallback;

import auth.ridsso.AuthRequest;
import jp.co.prilelor.ridsso.account.delegator.LaunchAuthenticationDelegator;

public final class IdTokenCallback implements AccountManagerCallback {
    /**
     * Its delegate is cast to Context to build and start the activities, so it must hold one.
     */
    public final AccountHelper session;
    public final ResultCallback listener;
    public final Bundle extras;
    /**
     * Passed to the delegator together with the amr list to choose the authentication type.
     */
    public final int mode;
    public final Account account;

    /**
     * The listener arrives as a FlowStepCallback and is stored as a ResultCallback, so that type
     * must implement ResultCallback.
     */
    public IdTokenCallback(
            final AccountHelper session,
            final FlowStepCallback listener,
            final Bundle extras,
            final int mode,
            final Account account) {
        this.session = session;
        this.listener = listener;
        this.extras = extras;
        this.mode = mode;
        this.account = account;
    }

    @Override
    public void run(AccountManagerFuture future) {
        ResultCallback listener = this.listener;
        Bundle bundle;
        try {
            // Any failure of getResult goes to onError and stops the method here.
            bundle = (Bundle) future.getResult();
        } catch (OperationCanceledException ex) {
            listener.onError(ex);
            return;
        } catch (IOException ex2) {
            listener.onError(ex2);
            return;
        } catch (AuthenticatorException ex3) {
            listener.onError(ex3);
            return;
        } catch (IllegalArgumentException ex4) {
            listener.onError(ex4);
            return;
        }

        // The request is parsed from the original extras, not from the result bundle.
        AuthRequest authRequest = AuthRequest.fromBundle(this.extras);
        if (bundle.getBoolean("intent_launch_mode")) {
            Intent intent = null;
            String amrValues = this.extras.getString("amrValues");

            // amrValues is split on single spaces, so "a b" gives two entries, and a missing value
            // gives an empty list.
            List amrList = Arrays.asList(amrValues != null ? amrValues.split(" ") : new String[0]);
            // The resolved type's ordinal picks the activity: 2 for screen lock, 1 for
            // fingerprint, 0 for biometric. Any other value builds no intent.
            int entryAction = AnalyticsUtils.ordinalOf(
                    new LaunchAuthenticationDelegator(
                            ((Context) this.session.delegate),
                            amrList,
                            this.mode
                    ).resolveAuthenticationType());

            String nonce = authRequest.nonce;
            Account account = this.account;

            switch (entryAction) {
                case 2:
                    // attach runs before the intent is built in every case, so the session holds
                    // the listener and nonce whenever an activity is launched.
                    AccountHelper.attach(this.session, listener, nonce);
                    intent = RSOScreenLockActivity.createIntent(
                            ((Context) this.session.delegate),
                            account.name,
                            authRequest.audience,
                            authRequest.nonce,
                            authRequest.nonce,
                            null);
                    break;
                case 1:
                    AccountHelper.attach(this.session, listener, nonce);
                    intent = RSOFingerprintActivity.newIntent(
                            ((Context) this.session.delegate),
                            account.name,
                            authRequest.audience,
                            authRequest.nonce,
                            authRequest.nonce,
                            null);
                    break;
                case 0:
                    AccountHelper.attach(this.session, listener, nonce);
                    intent = RSOBiometricAuthorizationActivity.newIntent(
                            ((Context) this.session.delegate),
                            account.name,
                            authRequest.audience,
                            authRequest.nonce,
                            authRequest.nonce,
                            null);
                    break;
            }

            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the session's context may not be an
                // Activity, and starting an activity from a non-Activity context without it
                // throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Context) this.session.delegate).startActivity(intent);
                // Returning here means this method makes no listener call for the launched case.
                return;
            }
        }

        // A null or empty authtoken becomes an AuthenticatorException instead of an empty token.
        String idToken = bundle.getString("authtoken");
        if (TextUtils.isEmpty(idToken)) {
            listener.onError(new AuthenticatorException("idToken is empty."));
        } else {
            listener.onResult(idToken);
        }
    }
}
