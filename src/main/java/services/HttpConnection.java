package services;

import java.net.HttpURLConnection;

/** An open connection of the network service; whoever receives it closes it. */
public final class HttpConnection {
    public final HttpURLConnection connection;

    public HttpConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public final void close() {
        connection.disconnect();
    }
}
