/*
 * Observer registered by storeOneTimeTokenAndObserveScreen that turns an authentication screen's
 * outcome into a Callbacks result. On success the "authtoken" is delivered, and an empty value or
 * any exception while reading it is reported as onError. On error a fixed not-completed
 * AuthenticatorException is sent. Both paths then remove the observer from the RSOScreenEvent
 * singleton so it does not stay registered.
 */
package jp.co.prilelor.ridsso.account;

import android.accounts.AuthenticatorException;
import android.os.Bundle;
import android.text.TextUtils;

import jp.co.prilelor.ridsso.account.event.RSOScreenEvent;
import jp.co.prilelor.ridsso.account.event.RSOScreenEventObserver;

public class RSOAccountRepository$12 implements RSOScreenEventObserver {
    public final RSOAccountRepository.Callbacks callbacks;

    public RSOAccountRepository$12(RSOAccountRepository repository, RSOAccountRepository.Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        try {
            String string = bundle.getString("authtoken");
            if (TextUtils.isEmpty(string)) {
                this.callbacks.onError(new AuthenticatorException("idToken is empty."));
            } else {
                this.callbacks.onSuccess(string);
            }
        } catch (Exception e) {
            this.callbacks.onError(new AuthenticatorException("idToken is empty."));
        }
        RSOScreenEvent.getInstance().observers.remove(this);
    }

    @Override
    public void onError() {
        this.callbacks.onError(new AuthenticatorException("idToken request was not completed."));
        RSOScreenEvent.getInstance().observers.remove(this);
    }
}
