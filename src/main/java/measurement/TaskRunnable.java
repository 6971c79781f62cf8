package measurement;

import android.os.Handler;
import android.os.Looper;

import app.home2.TaskLambda;
import app.measurement.MeasurementPayload;
import app.notify.BackgroundTask;
import app.webview2.ActionRunnable;

import java.util.concurrent.ExecutionException;

/**
 * The background half of a BackgroundTask: runs doInBackground on the task's executor thread, then
 * posts the delivery step (deliverResult, or reset once cancelled) to the main thread. handler and
 * action are kept so that BackgroundTask.cancel can reach them.
 */
public final class TaskRunnable implements Runnable {
    public final BackgroundTask task;
    public final Object param;
    public final Object handler = new Handler(Looper.getMainLooper());
    public Object action;

    public TaskRunnable(BackgroundTask task, Object param) {
        this.task = task;
        this.param = param;
    }

    @Override
    public final void run() {
        Object result;
        try {
            result = task.doInBackground(param);
        } catch (InterruptedException | ExecutionException e) {
            // Ends up in the task's Future, as any failure of doInBackground does.
            throw new RuntimeException(e);
        }
        TaskLambda deliver = new TaskLambda(9, task, new MeasurementPayload(result));
        action = deliver;
        ((Handler) handler).post(new ActionRunnable(4, deliver));
    }
}
