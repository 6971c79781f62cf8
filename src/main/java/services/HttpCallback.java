package services;

/** Receives the open connection of a request, or null when it could not be made. */
public interface HttpCallback {
    void onResult(HttpConnection connection);
}
