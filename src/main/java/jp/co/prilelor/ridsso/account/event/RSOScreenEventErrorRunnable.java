/*
 * Posts a what-2 message to the event's handler so that each observer gets onError; that case
 * never reads the empty Bundle in obj.
 */
package jp.co.prilelor.ridsso.account.event;

import android.os.Bundle;
import android.os.Message;

public class RSOScreenEventErrorRunnable implements Runnable {

    public final RSOScreenEvent event;

    public RSOScreenEventErrorRunnable(RSOScreenEvent event) {
        this.event = event;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = new Bundle();
        event.handler.sendMessage(msg);
    }
}
