package outcome;

/** The outcome of a step that threw: the exception, in place of its value. */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
