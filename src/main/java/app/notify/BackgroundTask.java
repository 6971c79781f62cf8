/*
 * Runs doInBackground for one input on a fresh single-thread executor through a TaskRunnable, and
 * keeps both the runnable and its Future so cancel can reach them. Subclasses supply the work, the
 * result handling in deliverResult and reset. Before execute has run, cancel only sets the flag,
 * because the runnable and future are still null.
 */
package app.notify;

import android.os.Handler;

import measurement.TaskRunnable;

import kotlin.jvm.internal.Intrinsics;
import app.webview2.ActionRunnable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import kotlin.jvm.functions.Function0;

abstract public class BackgroundTask {

    public TaskRunnable runnable;
    public Future future;
    public boolean cancelled;

    public final void cancel() {

        cancelled = true;
        TaskRunnable taskRunnable = this.runnable;
        if (taskRunnable != null) {
            Handler handler = (Handler) taskRunnable.handler;
            Function0 action = (Function0) taskRunnable.action;
            handler.removeCallbacks(new ActionRunnable(4, action));
        }
        Future future = this.future;
        if (future != null) {
            // Passing true interrupts the worker thread if the work is already running, such as a
            // latch wait or a blocking bitmap get.
            future.cancel(true);
        }
    }

    public abstract Object doInBackground(Object obj) throws InterruptedException, ExecutionException;

    public abstract void reset();

    public abstract void deliverResult(Object obj);

    public final void execute(Object obj) {
        this.runnable = new TaskRunnable(this, obj);
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        TaskRunnable taskRunnable = this.runnable;

        if (taskRunnable != null) {
            Future submit = newSingleThreadExecutor.submit(taskRunnable);
            Intrinsics.checkNotNullExpressionValue(submit, "submit(...)");
            this.future = submit;
            // shutdown lets the submitted task finish and then ends the thread, so each execute
            // leaves no idle thread behind.
            newSingleThreadExecutor.shutdown();

        } else {
            Intrinsics.throwUninitializedPropertyAccessException("runnable");
            throw null;
        }
    }
}
