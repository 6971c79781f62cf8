package jobs;

import analytics.JobService;

/** The job service an upload job reports back to. */
public final class JobCallback {
    public final JobService jobService;

    public JobCallback(JobService jobService) {
        this.jobService = jobService;
    }
}
