/*
 * Receives a web page's start, successful load, failed load and intercepted-URL events.
 */
package app.webview2;

public interface ExplainPageListener {
    void onPageLoaded(String str);

    void onLoadFailed();

    void onPageStart(String str);

    void onUrlIntercepted(String str);
}
