package sync;

/**
 * The outcome of a request run on the calling thread: the parsed result, or the error code (-1 when the
 * call failed, -3 when the parse failed, else the parser's code), and the HTTP status.
 */
public final class SyncResult {
    public Object result;
    public int errorCode;
    public int statusCode;
}
