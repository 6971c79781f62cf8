package app.jobs;

import app.coroutine2.Key;

/** The key a job (Job) is found under in a coroutine context. */
public final class JobKey implements Key {
    public static final JobKey INSTANCE = new JobKey();

    private JobKey() {
    }
}
