/*
 * Timer task that, when it fires, marks its TimerState as not started and then calls the callback
 * with TRUE; because the flag is cleared first, the callback can start the same timer again.
 */
package app.analytics;

import com.adobe.marketing.mobile.AdobeCallback;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {
    public final TimerState timerState;
    public final AdobeCallback callback;

    public TimeoutTask(TimerState timerState, BooleanCallback booleanCallback) {
        this.timerState = timerState;
        this.callback = booleanCallback;
    }

    @Override
    public final void run() {
        this.timerState.started = false;
        this.callback.call(Boolean.TRUE);
    }
}
