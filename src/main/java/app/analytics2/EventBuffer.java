package app.analytics2;

import android.os.Handler;
import android.os.HandlerThread;

import app.callbacks.TaskRunnable2;

/**
 * Queues tracked events on the tracker's own thread, which checks and stores each in turn
 * (TaskRunnable2 kind 17), in the order pushed.
 */
public final class EventBuffer {
    public final Handler handler;

    public EventBuffer() {
        HandlerThread thread = new HandlerThread("io.karte.android.Tracker", 10);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void push(PendingEvent event) {
        handler.post(new TaskRunnable2(this, event, null, 17));
    }
}
