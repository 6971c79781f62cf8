/*
 * Bridges a finished Play services Task into a JobContinuation: a failure resumes it with a
 * failure value, a cancelled task cancels it, and a success resumes it with the result.
 */
package app.task;

import app.analytics3.AppLogger;
import app.jobs.JobContinuation;
import app.jobs.JobContinuationImpl;
import app.taskapi.CompletionListener;
import app.taskapi.TaskImpl;

import com.google.android.gms.tasks.Task;

public final class TaskCompleteListener implements CompletionListener {
    public final JobContinuation delegate;

    public TaskCompleteListener(JobContinuationImpl jobContinuation) {
        this.delegate = jobContinuation;
    }

    @Override
    public final void onComplete(Task task) {

        Exception exception = task.getException();
        if (exception == null) {
            // Cancellation is read from the TaskImpl field, so the task must be that type; a
            // cancelled task with no exception cancels rather than resumes.
            if (((TaskImpl) task).canceled) {
                this.delegate.cancel(null);
                return;

            } else {
                this.delegate.resumeWith(task.getResult());
                return;
            }

        } else {
            this.delegate.resumeWith(AppLogger.createFailure(exception));
            return;
        }
    }
}
