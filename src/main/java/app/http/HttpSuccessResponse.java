/*
 * Carries the body text and header fields read from a connection's normal input stream after a
 * request completes without an exception.
 */
package app.http;

import java.util.List;
import java.util.Map;

public final
class HttpSuccessResponse
        implements
        HttpResponse {

    public final
    String body;

    public final
    Map<String, List<String>> headers;

    public HttpSuccessResponse(String result, Map<String, List<String>> headers) {
        this.body = result;
        this.headers = headers;
    }

}
