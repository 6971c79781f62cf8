package app.jobs;

import app.coroutine2.Key;

/** The key a job (x0_2) is found under in a coroutine context. */
public final class w_2 implements Key {
    public static final w_2 b = new w_2();

    private w_2() {
    }
}
