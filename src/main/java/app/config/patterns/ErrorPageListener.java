/*
 * Callbacks ErrorPageController forwards for retry, error message text and pull-to-refresh.
 */
package app.config.patterns;

/**
 * エラーページのリスナー
 */
public interface ErrorPageListener {
    void onRetry();
    void onErrorMessage(String msg);
    void onRefresh();
}
