/*
 * Holds a failed HTTP reply read from a connection's error stream: its status code, the error body
 * text and the response header fields.
 */
package app.http;

import java.util.List;
import java.util.Map;

public final
class HttpErrorResponse
        implements
        HttpResponse {

    public final
    int statusCode;

    public final
    String body;

    public final
    Map<String, List<String>> headers;

    public HttpErrorResponse(int statusCode, String body, Map<String, List<String>> headers) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
    }
}
