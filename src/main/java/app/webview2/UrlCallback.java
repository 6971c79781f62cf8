/*
 * Callbacks to open a URL and to report a loaded page.
 */
package app.webview2;

public interface UrlCallback {
    void openUrl(String url);

    void onPageLoaded(String url);
}
