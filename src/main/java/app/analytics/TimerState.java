/*
 * Named one-shot timer guarded by lock: start schedules a TimeoutTask that clears started and
 * fires the callback, and cancel stops the timer early. The started flag makes a second start a
 * no-op until the task runs or cancel is called.
 */
package app.analytics;

import java.util.Timer;

import logging.Logger;

public final class TimerState {
    public final String name;
    public boolean started;
    public Timer timer;
    public final Object lock = new Object();

    public TimerState(String str) {
        this.name = str;
    }

    /**
     * Clears started even when Timer.cancel throws, so a later start can schedule again.
     */
    public final void cancel() {
        synchronized (this.lock) {
            try {
                Timer timer = this.timer;
                if (timer != null) {
                    timer.cancel();
                }
                Logger.debug("Analytics", "TimerState", "%s timer was canceled", this.name);
            } catch (Exception e) {
                Logger.error("Analytics", "TimerState", "Error cancelling %s timer, failed with error: (%s)", this.name, e);
            }
            this.started = false;
        }
    }

    public final void start(long j, BooleanCallback booleanCallback) {
        synchronized (this.lock) {
            // Only the first start between resets schedules; later calls only log a trace.
            if (!this.started) {
                this.started = true;
                try {
                    // A new Timer thread is created on every schedule, so any previous timer is
                    // cancelled first to stop its thread.
                    if (this.timer != null) {
                        this.timer.cancel();
                    }
                    this.timer = new Timer(this.name);
                    TimeoutTask task = new TimeoutTask(this, booleanCallback);
                    Timer timer = this.timer;
                    if (timer != null) {
                        timer.schedule(task, j);
                    }
                    Logger.debug("Analytics", "TimerState", "%s timer scheduled having timeout %s ms", this.name, Long.valueOf(j));
                } catch (Exception e) {
                    Logger.error("Analytics", "TimerState", "Error creating %s timer, failed with error: (%s)", this.name, e);
                }
            } else {
                Logger.trace("Analytics", "TimerState", "Timer has already started.");
            }
        }
    }
}
