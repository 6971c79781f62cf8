package cache;

import java.lang.ref.ReferenceQueue;

/** Runs each TrackedReference's clean-up once its referent is collected; a thread drains queue (TaskRunnable kind 3). */
public final class ReferenceCleaner {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();

    public final void cleanup(TrackedReference reference) {
        reference.clear();
        reference.cleanup.run();
    }
}
