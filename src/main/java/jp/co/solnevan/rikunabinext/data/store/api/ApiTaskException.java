package jp.co.solnevan.rikunabinext.data.store.api;

/**
 * Parsers throw this to stop parsing. ApiCall catches it and reports the parser's own error code.
 */
public class ApiTaskException extends RuntimeException {
    public final ApiErrorType errorType = ApiErrorType.OTHER;
}
