package app.jobs;

/** The link from a child job to its parent job. */
public interface ChildHandle {
    Job getParent();
}
