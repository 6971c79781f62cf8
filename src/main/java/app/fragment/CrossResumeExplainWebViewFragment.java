/*
 * Shows the cross-resume explanation page in a web view fragment and connects it to two
 * presenters. onCreate reads the two sent-log flags back from the saved Bundle, and
 * onSaveInstanceState writes them out under the same keys. onCreateView builds the web view
 * presenter before the view is inflated. onViewCreated then builds the suppression dialog
 * presenter, ties the web view presenter to the view lifecycle and gives it the view holder. It
 * hides the main web view, error web view and progress view, and registers two JavaScript
 * interfaces on the main web view.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import app.account.AccountHelper;
import app.callbacks.CallbackDispatcher;
import app.callbacks.SwitchCallback;
import app.common.WebUrls;
import app.dispatch2.DispatchLambda;
import app.webbridge.WebBridge;
import app.webview2.CrossResumeWebViewClient2;
import app.webview2.CrossResumeWebViews;
import app.webview2.SuppressionMode;
import app.webview2.WebNavigationBridge;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.CrossResumeExplainWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

/**
 * 連携説明webviewフラグメント.
 */
public final class CrossResumeExplainWebViewFragment extends BaseWebViewFragment {

   /**
    * 規定の値を持つ定数.
    */
   public static final int DEFAULT_VALUE = 0;

   /** ブレイクアウェイ抑止ダイアログのpresenter. */
   public DallavioSuppressionDialogPresenter dialogPresenter;
   /** webviewのpresenter. */
   public CrossResumeExplainWebViewPresenter webViewPresenter;
   /** 完了ログを送信済みか. */
   public boolean sentCompleteLog = false;
   /** オンボーディングログを送信済みか. */
   public boolean sentOnBoardingLog = false;

   /**
    * Resource id of the main web view inside the layout that getLayoutId returns.
    */
   @Override
   public int getWebViewId() {
      return R.id.cross_resume_explain_webview;
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_cross_resume_explain_webview;
   }

   /** {@inheritDoc} */
   @NonNull
   @Override
   public WebViewClient createWebViewClient() {
      // The new client is stored in the presenter's loadTask as well as returned, so the presenter
      // and the web view share the same object. webViewPresenter is only assigned in onCreateView,
      // so this has to run after that.
      return webViewPresenter.loadTask = new CrossResumeWebViewClient2(webViewPresenter);
   }

   /** {@inheritDoc} */
   @Override
   public String getInitialUrl(Bundle bundle) {
      // The start page is a fixed constant and the Bundle argument is ignored.
      return ApiConstants.CROSS_RESUME_EXPLAIN;
   }

   @Override
   public void onVisibilityChanged(boolean isVisibleToUser) {
      super.onVisibilityChanged(isVisibleToUser);

      // アクティビティ側のハンドラを本フラグメント用にセットし直します.
      BaseFragmentActivity myActivity = getBaseActivity();
      if (myActivity != null) {
         // Replaces the activity's keyEventDelegate with a new one bound to this fragment. This
         // runs on every visibility change, whether the fragment became visible or hidden, and
         // only while an activity is attached.
         myActivity.keyEventDelegate = new androidx.constraintlayout.core.state.a_2(this, 18);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // The flags are restored only when the fragment is recreated; on a first launch both stay
      // false. The key strings must match the ones written in onSaveInstanceState.
      if (savedInstanceState != null) {
         sentCompleteLog = savedInstanceState
            .getBoolean("isSentCompleteLog@CrossResumeExplainWebViewFragment", false);
         sentOnBoardingLog = savedInstanceState
            .getBoolean("isSentOnBoardingLog@CrossResumeExplainWebViewFragment", false);
      }
   }

   /** {@inheritDoc} */
   @Override
   public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState
   ) {
      // presenterオブジェクトの初期化.
      webViewPresenter = new CrossResumeExplainWebViewPresenter(new DallavioCallback(this));

      // The presenter already exists when the superclass inflates the view, so onViewCreated can
      // hand it the holder and register it as an observer.
      return super.onCreateView(inflater, container, savedInstanceState);
   }

   @Override
   public void onSaveInstanceState(@NonNull Bundle outState) {
      // These are the same key strings that onCreate reads back; renaming one side would reset the
      // flags after recreation.
      outState.putBoolean(
         "isSentCompleteLog@CrossResumeExplainWebViewFragment", sentCompleteLog
      );
      outState.putBoolean(
         "isSentOnBoardingLog@CrossResumeExplainWebViewFragment", sentOnBoardingLog
      );

      super.onSaveInstanceState(outState);
   }

   /** {@inheritDoc} */
   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      // ブレイクアウェイ抑止ダイアログのpresenterを生成します.
      dialogPresenter = new DallavioSuppressionDialogPresenter(
         SuppressionMode.DISABLE,
         new SwitchCallback(this, 1)
      );

      // ダイアログをアクティビティに紐付けます.
      dialogPresenter.attachTo(getBaseActivity());

      getBaseActivity();
      new AccountHelper(view, new DispatchLambda(this, 6));

      // presenterをライフサイクルにつなげます.
      Lifecycle fragmentLifecycle = getViewLifecycleOwner().getLifecycle();
      // The presenter observes the view lifecycle rather than the fragment lifecycle, so its
      // callbacks follow creation and destruction of this view.
      fragmentLifecycle.addObserver(webViewPresenter);

      // webview類をまとめたholderを生成してpresenterに渡します.
      final CrossResumeWebViews webViews = new CrossResumeWebViews(view, 0);
      // Later steps read the main web view back through webViewPresenter.holder, so the holder
      // must be assigned before the bridges are set up.
      webViewPresenter.holder = webViews;

      // メインwebviewは非表示にしておきます.
      OverScrollableWebView webView = webViews.getWebView();
      if (webView != null) {
         // Multiple windows are turned off, and the main web view starts hidden.
         webView.getSettings().setSupportMultipleWindows(false);
         webView.setVisibility(View.GONE);
      }

      // ネットワークエラー時のwebviewの画面の設定をします.
      OverScrollableWebView errorWebView = webViews.getErrorWebView();
      if (errorWebView != null) {
         WebUrls.configureWebView(errorWebView, false);
         // The bundled offline page is loaded now, but its view is kept hidden.
         errorWebView.loadUrl("file:///android_asset/html/no_connection.html");
         errorWebView.setVisibility(View.GONE);
      }

      // プログレスサークルを非表示にします.
      View progressView = webViews.progressView;
      if (progressView != null) {
         progressView.setVisibility(View.GONE);
      }

      // --- WebViewのSetup ---
      // JavaScriptインターフェースのセットアップ
      final WebBridge webBridge = new WebBridge(new CallbackDispatcher(webViewPresenter, 23));
      // Both JavaScript interfaces are added only to the main web view, never to the error view.
      // If the holder has no main web view, registration is skipped without an error.
      WebView bridgeTarget = webViewPresenter.holder.getWebView();
      if (bridgeTarget != null) {
         bridgeTarget.addJavascriptInterface(webBridge, "z0843");
      }

      final WebNavigationBridge navigationBridge = new WebNavigationBridge(
         view,
         new DispatchLambda(webViewPresenter, 23)
      );
      WebView navigationTarget = webViewPresenter.holder.getWebView();
      if (navigationTarget != null) {
         navigationTarget.addJavascriptInterface(navigationBridge, "android");
      }

      // The navigation bridge that is exposed to JavaScript as "android" is the same object the
      // presenter keeps as its retryTask.
      webViewPresenter.retryTask = navigationBridge;
   }
}
