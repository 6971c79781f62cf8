package app.jobs;

/** The link from a child job to its parent job. */
public interface j_2 {
    x0_2 getParent();
}
