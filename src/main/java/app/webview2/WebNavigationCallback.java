/*
 * Navigation callbacks that open in-app or external URLs, pass on requests, reload and close.
 */
package app.webview2;

public interface WebNavigationCallback {

    void openUrl(String url);

    void openExternalUrl(String url);

    void onUrlRequested(String url);

    void reload();

    void close();
}
