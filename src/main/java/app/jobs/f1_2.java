package app.jobs;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A job that holds the link to its parent (parentHandle, read and set through b_2). */
public abstract class f1_2 implements x0_2 {
    public static final AtomicReferenceFieldUpdater<f1_2, Object> b_2 =
            AtomicReferenceFieldUpdater.newUpdater(f1_2.class, Object.class, "parentHandle");

    public volatile Object parentHandle;
}
