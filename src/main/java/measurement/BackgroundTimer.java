package measurement;

import android.os.Handler;

/** Measures the app's engagement time; its pending task ends an engagement period after a delay. */
public abstract class BackgroundTimer {
    public final PendingTask pendingTask;

    protected BackgroundTimer(PendingTask pendingTask) {
        this.pendingTask = pendingTask;
    }

    /** Records the engagement time up to elapsedMillis; the flags say whether to log it now and whether the app stays in the foreground. */
    public abstract void update(long elapsedMillis, boolean logNow, boolean foreground);

    /** A runnable posted with a delay, until it runs or is cancelled. */
    public static final class PendingTask {
        private final Handler handler;
        private final Runnable task;

        public PendingTask(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        public final void schedule(long delayMillis) {
            handler.postDelayed(task, delayMillis);
        }

        public final void cancel() {
            handler.removeCallbacks(task);
        }
    }
}
