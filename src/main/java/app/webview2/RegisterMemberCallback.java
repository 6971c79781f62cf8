/*
 * Callbacks for load start, success, failure and requested URLs used by
 * RegisterMemberWebViewClient.
 */
package app.webview2;

public interface RegisterMemberCallback {

    void onPageLoaded(String url);

    void onLoadFailed();

    void onPageLoading(String url);

    void onUrlRequested(String url);
}
