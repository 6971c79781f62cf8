package app.session;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The timer that holds back a PAUSE in the lifecycle state manager (SessionHolder): while pending,
 * a START can still cancel it. Every field is guarded by lock.
 */
public final class Expression {
    public final Object lock = new Object();
    public TimerTask timerTask;
    public Timer timer;
    public boolean pending;
    public long delayMs;
    public LinkSpan pendingUpdate;

    /** Stops the timer, if any; the held-back update is dropped. */
    public final void cancel() {
        synchronized (lock) {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            timerTask = null;
            pending = false;
        }
    }
}
