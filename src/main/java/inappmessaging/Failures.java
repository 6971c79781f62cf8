package inappmessaging;

import outcome.Failure;

/** Makes the outcome of a step that threw. */
public final class Failures {
    private Failures() {
    }

    public static Object create(Throwable exception) {
        return new Failure(exception);
    }
}
