package app.auth4;

/**
 * Receives the outcome of an AccountManager request: its result, or the exception that ended it.
 */
public interface ResultCallback {

    void onResult(Object result);

    void onError(Throwable error);
}
