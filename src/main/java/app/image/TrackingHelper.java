package app.image;

import java.util.concurrent.FutureTask;

import app.analytics.AnalyticsUtils;

/**
 * Future task ordered by its task's priority, then by sequence.
 */
public final class TrackingHelper extends FutureTask implements Comparable {
    public final ImageTask task;

    public TrackingHelper(ImageTask task) {
        // Runs the task itself; the future's result is always null.
        super(task, null);
        this.task = task;
    }

    // Higher priority sorts first; equal priorities sort by sequence
    @Override
    public int compareTo(Object o) {
        TrackingHelper other = (TrackingHelper) o;
        if (task.priority == other.task.priority) {
            return task.sequence - other.task.sequence;
        } else {
            // Operands are reversed so the larger ordinal compares as smaller.
            return AnalyticsUtils.ordinalOf(other.task.priority) - AnalyticsUtils.ordinalOf(task.priority);
        }
    }
}
