/*
 * Forwards every WebViewCallback event unchanged to the handler given at construction. It also
 * owns an RoWebViewPresenter that sets up and loads the WebView. The holder field, assigned from
 * outside, gives access to the WebView and the progress view. showRoPage and showRetryView hide
 * the WebView, show progress and reset state before asking the presenter to load or reload, and
 * both do nothing while holder is null. RoWebViewClientDelegate in mode 0 and
 * DownloadStartListener read holder and call back into this controller.
 */
package app.page.source;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import app.config.patterns.NavigationListener;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.RoPageHost;
import app.config.patterns.WebViewSettings;
import kotlin.jvm.internal.Intrinsics;
import talroNia.TalroNiaActionHandler;
import app.webview3.WebViewHolder;

import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;

public final class RoWebViewController implements RoPageHost, WebViewCallback {
  /**
   * Receives every forwarded callback; set once in the constructor.
   */
  public final WebViewCallback listener;
  /**
   * Created with the controller; only setupWebView, showRoPage and showRetryView use it.
   */
  public final RoWebViewPresenter presenter = new RoWebViewPresenter();
  /**
   * Null until assigned from outside; view-touching code here and in the delegate skips its work
   * while it is null.
   */
  public WebViewHolder holder;

  public RoWebViewController(TalroNiaActionHandler talroNiaActionHandler) {
    this.listener = talroNiaActionHandler;
  }

  @Override
  public final void onUrlLoaded(String url) {
    this.listener.onUrlLoaded(url);
  }

  @Override
  public final void onPageTypeChanged(PageType pageType) {
    Intrinsics.checkNotNullParameter(pageType, "pageType");
    this.listener.onPageTypeChanged(pageType);
  }

  @Override
  public final void onErrorReceived(NetworkErrorPage networkErrorPage) {
    this.listener.onErrorReceived(networkErrorPage);
  }

  @Override
  public final void resetState() {
    this.listener.resetState();
  }

  @Override
  public final void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    this.listener.onDownloadRequested(url, userAgent, contentDisposition, mimeType, contentLength);
  }

  public final void setupWebView(WebView webView, NavigationListener navigationListener, WebViewSettings webViewSettings, DownloadListener downloadListener) {
    // Only webView is null-checked; the other arguments reach the presenter as given.
    Intrinsics.checkNotNullParameter(webView, "webView");
    this.presenter.setupWebView(webView, navigationListener, webViewSettings, downloadListener);
  }

  public final void showRoPage(Context context, String url) {
    if (this.holder != null) {
      WebViewHolder webViewHolder = this.holder;
      webViewHolder.webView.setVisibility(8);
      WebViewHolder webViewHolder2 = this.holder;
      if (webViewHolder2 != null) {
        webViewHolder2.progress.setVisibility(0);
        // Reset before loading, so the listener's state is cleared before events for the new page
        // arrive.
        resetState();
        RoWebViewPresenter roWebViewPresenter = this.presenter;
        // A null url falls back to ApiConstants.RO_MESSAGE_LIST, so showRoPage(context, null)
        // loads that page.
        if (url == null) {
          String talroNiaList = ApiConstants.RO_MESSAGE_LIST;
          Intrinsics.checkNotNullExpressionValue(talroNiaList, "RO_MESSAGE_LIST");
          roWebViewPresenter.loadPage(context, talroNiaList);
          return;
        }
        roWebViewPresenter.loadPage(context, url);
        return;
      }
      Intrinsics.throwUninitializedPropertyAccessException("holder");
      throw null;
    }
  }

  /**
   * Same view steps as showRoPage, but it calls the presenter's reloadHidden instead of loading a
   * URL.
   */
  public final void showRetryView() {
    if (this.holder != null) {
      WebViewHolder webViewHolder = this.holder;
      webViewHolder.getWebView().setVisibility(8);
      WebViewHolder webViewHolder2 = this.holder;
      if (webViewHolder2 != null) {
        webViewHolder2.getProgress().setVisibility(0);
        resetState();
        this.presenter.reloadHidden();
        return;
      }
      Intrinsics.throwUninitializedPropertyAccessException("holder");
      throw null;
    }
  }
}
