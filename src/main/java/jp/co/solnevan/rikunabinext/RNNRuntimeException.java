/*
 * Unchecked exception with three constructors (a message, a message with a cause, or a cause
 * alone), each passed straight to RuntimeException.
 */
package jp.co.solnevan.rikunabinext;

public class RNNRuntimeException extends RuntimeException {
    public RNNRuntimeException(String message) {
        super(message);
    }

    public RNNRuntimeException(String message, Throwable th) {
        super(message, th);
    }

    public RNNRuntimeException(Throwable th) {
        super(th);
    }
}
