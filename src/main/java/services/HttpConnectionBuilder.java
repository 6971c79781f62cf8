package services;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

/** Sets up a connection to a URL: method, headers and timeouts, then connects, sending the body of a POST. */
public final class HttpConnectionBuilder {
    private final HttpURLConnection connection;
    private HttpMethod method = HttpMethod.GET;

    public HttpConnectionBuilder(URL url) throws IOException {
        this.connection = (HttpURLConnection) url.openConnection();
    }

    /** False when the connection refuses the method. */
    public final boolean setMethod(HttpMethod method) {
        try {
            connection.setRequestMethod(method.name());
        } catch (ProtocolException e) {
            return false;
        }
        this.method = method;
        return true;
    }

    public final void setHeaders(Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    public final void setConnectTimeout(int millis) {
        connection.setConnectTimeout(millis);
    }

    public final void setReadTimeout(int millis) {
        connection.setReadTimeout(millis);
    }

    /** Connects; a POST with a body writes it first. */
    public final HttpConnection connect(byte[] body) throws IOException {
        if (method == HttpMethod.POST && body != null) {
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        } else {
            connection.connect();
        }
        return new HttpConnection(connection);
    }
}
