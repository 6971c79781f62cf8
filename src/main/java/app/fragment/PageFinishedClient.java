/*
 * Switches from a temporary landing web view to the fragment's main web view when a page finishes
 * loading in this client. It flushes cookies, then restores the fragment's saved web view state or
 * loads the initial URL for the given Bundle. It then shows the main web view and removes the
 * landing view from the fragment's root view.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import webview.client.BaseWebViewClient;

/**
 * ページ描画が終わったタイミングでメインのwebviewに切り替えるクライアント.
 */
public final class PageFinishedClient extends BaseWebViewClient {
   public final BaseWebViewFragment fragment;
   public final Bundle initialBundle;
   public final WebView webView;

   /**
    * コンストラクタ.
    *
    * @param fragment         本クライアントを作ったフラグメント.
    * @param activity         アクティビティコンテキスト.
    * @param initialBundle    初期URLの取得に使うbundle.
    * @param landingContainer 描画完了後に取り除くwebview.
    */
   public PageFinishedClient(
      BaseWebViewFragment fragment,
      CommonFragmentActivity activity,
      Bundle initialBundle,
      WebView landingContainer
   ) {
      super(activity);
      this.fragment = fragment;
      this.initialBundle = initialBundle;
      this.webView = landingContainer;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);

      // メインのwebviewが無ければ何もしない.
      if (fragment.webView == null) {
         return;
      }

      // Cookies set so far are written to storage before the main web view is restored or loaded.
      CookieManager.getInstance().flush();

      // Saved state wins, so the initial URL is not loaded over a restored page, and requestFocus
      // runs only for a fresh load.
      if (fragment.savedState != null) {
         // 状態復元.
         fragment.webView.restoreState(fragment.savedState);
      } else {
         if (fragment.webView != null) {
            // 初期URLをロード.
            String initialUrl = fragment.getInitialUrl(initialBundle);
            fragment.webView.loadUrl(initialUrl);
            fragment.webView.requestFocus(View.FOCUS_DOWN);
         }
      }

      // メインのviewを表示する
      fragment.webView.setVisibility(View.VISIBLE);

      // The landing view is detached from the root view once the main web view has been made
      // visible.
      fragment.rootView.removeView(webView);
   }
}
