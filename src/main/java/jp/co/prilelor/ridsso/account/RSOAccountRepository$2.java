/*
 * Screen-event observer that forwards the raw result Bundle to onSuccess, or reports a
 * message-less IllegalArgumentException on error. Both handlers remove the observer from the
 * RSOScreenEvent singleton after notifying, so one instance serves a single screen outcome.
 */
package jp.co.prilelor.ridsso.account;

import android.os.Bundle;

import jp.co.prilelor.ridsso.account.event.RSOScreenEvent;
import jp.co.prilelor.ridsso.account.event.RSOScreenEventObserver;

public class RSOAccountRepository$2 implements RSOScreenEventObserver {
    public final RSOAccountRepository.Callbacks callbacks;

    public RSOAccountRepository$2(RSOAccountRepository repository, RSOAccountRepository.Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        this.callbacks.onSuccess(bundle);
        RSOScreenEvent.getInstance().observers.remove(this);
    }

    @Override
    public void onError() {
        this.callbacks.onError(new IllegalArgumentException());
        RSOScreenEvent.getInstance().observers.remove(this);
    }
}
