/*
 * Callbacks for opening a given URL string and for closing.
 */
package app.quit;

public interface WebViewCallback {
    void openUrl(String str);

    void close();
}
