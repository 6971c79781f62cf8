package jp.co.solnevan.rikunabinext.data.store.api;

/**
 * Parsers throw this to stop parsing. ApiCall catches it and reports the parser's own error code.
 */
public class ApiTaskException extends RuntimeException {
    public final ApiErrorType errorType = ApiErrorType.OTHER;
    /**
     * The parser's error code, reported in place of a result.
     */
    public final int code;

    public ApiTaskException() {
        this.code = 0;
    }

    public ApiTaskException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }
}
