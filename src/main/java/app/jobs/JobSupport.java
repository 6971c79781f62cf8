package app.jobs;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A job that holds the link to its parent (parentHandle, read and set through parentHandleUpdater). */
public abstract class JobSupport implements Job {
    public static final AtomicReferenceFieldUpdater<JobSupport, Object> parentHandleUpdater =
            AtomicReferenceFieldUpdater.newUpdater(JobSupport.class, Object.class, "parentHandle");

    public volatile Object parentHandle;
}
