package app.measurement;

import java.util.Map;

/**
 * Told the outcome of an upload: the status, the error if it failed, and the reply's body and
 * headers.
 */
public interface NetworkResultListener {
    void onResult(String url, int status, Throwable error, byte[] body, Map headers);
}
