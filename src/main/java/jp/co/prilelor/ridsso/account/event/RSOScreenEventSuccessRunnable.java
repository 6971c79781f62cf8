/*
 * Carries a result Bundle off the calling thread and posts it as a what-1 message, which the
 * event's handler passes to each observer's onSuccess.
 */
package jp.co.prilelor.ridsso.account.event;

import android.os.Bundle;
import android.os.Message;

public class RSOScreenEventSuccessRunnable implements Runnable {

    public final RSOScreenEvent event;
    public final Bundle bundle;

    public RSOScreenEventSuccessRunnable(RSOScreenEvent event, Bundle bundle) {
        this.event = event;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = bundle;
        event.handler.sendMessage(msg);
    }
}
