package app.measurement;

/** Told how an upload ended: the status, the error if it failed, and the reply's body. */
public interface ErrorReporter {
    void report(boolean fromNetwork, int status, Throwable error, byte[] body);
}
