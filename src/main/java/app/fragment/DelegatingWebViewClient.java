/*
 * Wraps another WebViewClient and passes each overridden callback on to it, with three additions.
 * onPageFinished records the finished URL with AppLogger before forwarding. The two error
 * callbacks forward only main-frame requests, so errors from subresources such as images or
 * scripts are dropped. shouldOverrideUrlLoading logs the member out on a logout URL, and may send
 * a resume registration URL to the resume editing screen through the referenced fragment.
 * Callbacks that are not overridden here run WebViewClient's own behaviour, not the delegate's.
 */
package app.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.analytics3.AppLogger;
import app.common.WebUrls;
import member.storage.MemberRepository;
import app.tracking2.TrackingConstants;

import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeMyPageWebViewActivity;

/**
 * 別のWebViewClientに処理を委譲するwebviewクライアント.
 */
public final class DelegatingWebViewClient extends WebViewClient {

   /** 検査対象のフラグメント参照. */
   public final FragmentRef hooks;
   /** 委譲先のwebviewクライアント. */
   public final WebViewClient delegate;

   /**
    * コンストラクタ.
    *
    * @param delegate 委譲先.
    * @param hooks    検査に使うフラグメントの参照.
    */
   public DelegatingWebViewClient(
      WebViewClient delegate,
      FragmentRef hooks
   ) {
      this.delegate = delegate;
      this.hooks = hooks;
   }

   @Override
   public void onFormResubmission(WebView view, Message dontResend, Message resend) {
      delegate.onFormResubmission(view, dontResend, resend);
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      AppLogger.put(TrackingConstants.WEBVIEW_URL, url);
      delegate.onPageFinished(view, url);
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      delegate.onPageStarted(view, url, favicon);
   }

   @Override
   public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      // Requests that are null or not for the main frame are dropped without reaching the
      // delegate.
      if (request != null && request.isForMainFrame()) {
         delegate.onReceivedError(view, request, error);
      }
   }

   @Override
   public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
      if (request != null && request.isForMainFrame()) {
         delegate.onReceivedHttpError(view, request, errorResponse);
      }
   }

   @Override
   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // SSL errors are forwarded for every frame, unlike the two error callbacks above.
      delegate.onReceivedSslError(view, handler, error);
   }

   @Override
   public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      return delegate.shouldInterceptRequest(view, request);
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      WebViewClient d = delegate;

      if (request != null) {
         Uri requestUri = request.getUrl();

         // ログアウトURLの場合はログアウト処理をしてから委譲します.
         if (view != null && WebUrls.isRnnLogoutUrl(requestUri)) {
            Context context = view.getContext();
            if (context != null) {
               MemberRepository repository = new MemberRepository(context);
               repository.logout();
            }
            return d.shouldOverrideUrlLoading(view, request);
         }

         // Checked after the logout test, so a URL that matches both is handled as a logout.
         if (WebUrls.isResumeRegistrationUrl(requestUri)) {
            FragmentRef hooks = this.hooks;
            // With no hooks, the request falls through to the delegate at the end.
            if (hooks != null) {
               BaseWebViewFragment currentFragment = hooks.fragment;
               boolean loginRequired = currentFragment.isLoginRequired();
               boolean handled = false;
               // Example: login is required and both view and URI are present, so handled becomes
               // true, the page stops, a reload is flagged and the resume editing screen opens. If
               // login is not required, false is returned without calling the delegate, and the
               // web view loads the URL itself.
               if (loginRequired && view != null && requestUri != null) {
                  handled = true;
                  // 復帰後に再読み込みする.
                  currentFragment.needsReload = true;

                  // 現在の読み込みを停止.
                  view.stopLoading();

                  // レジュメ編集画面へ遷移.
                  final ResumeMyPageWebViewActivity.TransitionSource.ResumeEditingLinks linkingParameters =
                     new ResumeMyPageWebViewActivity.TransitionSource.ResumeEditingLinks(requestUri.toString());
                  currentFragment.helper.openResumeMyPage(currentFragment, linkingParameters);
               }
               return handled;
            }
         }
      }

      return d.shouldOverrideUrlLoading(view, request);
   }
}
