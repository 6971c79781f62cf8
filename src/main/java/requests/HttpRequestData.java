package requests;

import java.util.Map;

import services.HttpMethod;

/** A request for the network service: its URL, method, body, headers and timeouts in seconds. */
public final class HttpRequestData {
    public final String url;
    public final HttpMethod method;
    public final byte[] body;
    public final Map<String, String> headers;
    public final int connectTimeoutSeconds;
    public final int readTimeoutSeconds;

    public HttpRequestData(String url, HttpMethod method, byte[] body, Map<String, String> headers, int connectTimeoutSeconds, int readTimeoutSeconds) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
        this.connectTimeoutSeconds = connectTimeoutSeconds;
        this.readTimeoutSeconds = readTimeoutSeconds;
    }
}
