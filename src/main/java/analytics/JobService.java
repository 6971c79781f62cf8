package analytics;

import android.app.job.JobParameters;

/** The job service that runs the measurement uploads. */
public abstract class JobService extends android.app.job.JobService {
    /** Ends the job; it is not rescheduled. */
    public final void finishJob(JobParameters params) {
        jobFinished(params, false);
    }
}
