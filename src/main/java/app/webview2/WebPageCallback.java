/*
 * Notifications for page loading, page loaded, load failure and intercepted URLs.
 */
package app.webview2;

public interface WebPageCallback {

    void onPageLoading(String url);

    void onPageLoaded(String url);

    void onLoadFailed();

    void onUrlIntercepted(String url);

}
