/*
 * Base for JSON requests. The constructor fixes method POST, a 10-second timeout and a JSON
 * Content-Type header in a mutable, insertion-ordered map. writeTo serializes the subclass's JSON
 * body into a given stream as UTF-8.
 */
package net.jalvovia;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import app.analytics3.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import net.api.JsonRequest;
import results.FailureMarker;

public abstract class HttpRequest {
    public final Map<String, String> headers;
    public final String method;
    public final int timeoutMillis;
    public final String url;

    public HttpRequest(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        Map<String, String> map = new LinkedHashMap<>();
        this.url = url;
        this.method = "POST";
        this.headers = map;
        this.timeoutMillis = 10000;
        map.put("Content-Type", "application/json");
    }

    // Writes the JSON body; nothing is written when building the JSON fails.
    public final void writeTo(OutputStream outputStream) throws IOException {
        // The cast makes JsonRequest the only usable subclass type; any other subclass fails here
        // with ClassCastException.
        JsonRequest jsonRequest = (JsonRequest) this;
        Object result;
        try {
            result = jsonRequest.buildJson().toString();
        } catch (Throwable error) {
            // Errors from buildJson are caught and wrapped, not rethrown, so callers get no
            // exception and no body.
            result = AppLogger.wrapFailure(error);
        }
        String json = (String) (result instanceof FailureMarker ? null : result);
        if (json != null) {
            Writer bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            try {
                bufferedWriter.write(json);
            } catch (Throwable writeError) {
                // On a write failure the writer is handed to closeFinally with the error, and the
                // error is then rethrown to the caller.
                AppLogger.closeFinally(bufferedWriter, writeError);
                throw writeError;
            }
            // Nothing here flushes the buffered writer, so the text reaches the stream only
            // through this closeFinally call.
            AppLogger.closeFinally(bufferedWriter, null);
        }
    }
}
