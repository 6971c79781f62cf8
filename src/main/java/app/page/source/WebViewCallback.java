/*
 * Declares the page events a WebView host reports to its owner: downloads, network errors, page
 * type changes, loaded URLs and state resets.
 */
package app.page.source;

import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;

public interface WebViewCallback {
  void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

  void onErrorReceived(NetworkErrorPage networkErrorPage);

  void onPageTypeChanged(PageType pageType);

  void onUrlLoaded(String url);

  void resetState();
}
