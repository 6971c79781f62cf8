package app.webview2;

/**
 * Receives the result of the cross-resume migration check.
 */
public interface CheckCallback {

    void onMigrated();

    void onCheckError();

    void onNotMigrated();
}
