package app.home;

/**
 * The host a home task reports to when it cannot reach the network.
 */
public interface TaskDelegate {
    void showNetworkError();
}
