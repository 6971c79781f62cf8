package measurement;

import app.account.AccountHelper;

/**
 * The app going to the background (TaskRunnable kind 5): owner's delegate is the SessionTracker, startTime when it
 * happened and delayMillis the elapsed time handed to the engagement timer.
 */
public final class DelayedCallbackTask {
    public final AccountHelper owner;
    public final long startTime;
    public final long delayMillis;

    public DelayedCallbackTask(AccountHelper owner, long startTime, long delayMillis) {
        this.owner = owner;
        this.startTime = startTime;
        this.delayMillis = delayMillis;
    }
}
