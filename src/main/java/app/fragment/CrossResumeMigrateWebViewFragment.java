/*
 * Shows the resume migration page in a web view fragment. Its presenter is built around a
 * CrossResumeMigrateCallback bound to this fragment. That callback reads and sets the public
 * sentCompleteLog, sentOnBoardingLog and dialogPresenter fields, so those fields are the state the
 * two classes share. The two flags survive recreation through onCreate and onSaveInstanceState.
 * onViewCreated builds the suppression dialog presenter and hands the web view presenter a
 * SessionHolder. It hides the main web view, error web view, progress view and content, and
 * registers two JavaScript interfaces on the main web view.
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

import app.callbacks.CallbackDispatcher;
import app.callbacks.SwitchCallback;
import app.common.WebUrls;
import app.dispatch2.DispatchLambda;
import app.session.SessionHolder;
import app.webbridge.WebBridge;
import app.webview2.CrossResumeWebViewClient;
import app.webview2.RikunabiNextBridge;
import app.webview2.SuppressionMode;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogPresenter;
import jp.co.solnevan.rikunabinext.presentation.presenter.CrossResumeMigrateWebViewPresenter;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

/**
 * 移行webviewフラグメント.
 */
public final class CrossResumeMigrateWebViewFragment extends BaseWebViewFragment {

   /**
    * 規定の値を持つ定数.
    */
   public static final int DEFAULT_VALUE = 0;

   /** ブレイクアウェイ抑止ダイアログのpresenter. */
   public DallavioSuppressionDialogPresenter dialogPresenter;
   /** webviewのpresenter. */
   public CrossResumeMigrateWebViewPresenter webViewPresenter;
   /** 完了ログを送信済みか. */
   public boolean sentCompleteLog = false;
   /** オンボーディングログを送信済みか. */
   public boolean sentOnBoardingLog = false;

   @Override
   public int getWebViewId() {
      return R.id.cross_resume_migrate_webview;
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_cross_resume_migrate_webview;
   }

   /** {@inheritDoc} */
   @Override
   public boolean isLoginRequired() {
      // When a DelegatingWebViewClient checks this fragment, false makes it return false for a
      // resume registration URL without opening the resume editing screen, so the web view loads
      // that URL in place.
      return false;
   }

   /** {@inheritDoc} */
   @NonNull
   @Override
   public WebViewClient createWebViewClient() {
      // The client is stored in the presenter's loadTask as well as returned. webViewPresenter is
      // assigned only in onCreateView, so this has to run after that.
      return webViewPresenter.loadTask = new CrossResumeWebViewClient(webViewPresenter);
   }

   /** {@inheritDoc} */
   @Override
   public String getInitialUrl(Bundle bundle) {
      // The start page is a fixed constant and the Bundle argument is ignored.
      return ApiConstants.CROSS_RESUME_MIGRATE;
   }

   @Override
   public void onVisibilityChanged(boolean isVisibleToUser) {
      super.onVisibilityChanged(isVisibleToUser);

      // アクティビティ側のハンドラを本フラグメント用にセットし直します.
      BaseFragmentActivity myActivity = getBaseActivity();
      if (myActivity != null) {
         // Replaces the activity's keyEventDelegate with a new one bound to this fragment. This
         // runs on every visibility change, whether the fragment became visible or hidden.
         myActivity.keyEventDelegate = new androidx.constraintlayout.core.state.a_2(this, 19);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // The flags are restored only on recreation; on a first launch both stay false. The callback
      // relies on them to send each log once.
      if (savedInstanceState != null) {
         sentCompleteLog = savedInstanceState
            .getBoolean("isSentCompleteLog@CrossResumeMigrateWebViewFragment", false);
         sentOnBoardingLog = savedInstanceState
            .getBoolean("isSentOnBoardingLog@CrossResumeMigrateWebViewFragment", false);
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
      webViewPresenter = new CrossResumeMigrateWebViewPresenter(new CrossResumeMigrateCallback(this));

      // The callback keeps a reference to this fragment and reads its fields later. The presenter
      // is created before inflation so onViewCreated can wire it.
      return super.onCreateView(inflater, container, savedInstanceState);
   }

   @Override
   public void onSaveInstanceState(@NonNull Bundle outState) {
      // These are the same key strings onCreate reads back, so renaming either side resets the
      // once-only logs after recreation.
      outState.putBoolean(
         "isSentCompleteLog@CrossResumeMigrateWebViewFragment", sentCompleteLog
      );
      outState.putBoolean(
         "isSentOnBoardingLog@CrossResumeMigrateWebViewFragment", sentOnBoardingLog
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
         new SwitchCallback(this, 2)
      );

      // ダイアログをアクティビティに紐付けます.
      dialogPresenter.attachTo(getBaseActivity());

      // presenterをライフサイクルにつなぎます.
      Lifecycle fragmentLifecycle = getViewLifecycleOwner().getLifecycle();
      // Registered on the view lifecycle, so the presenter's callbacks follow creation and
      // destruction of this view rather than of the fragment.
      fragmentLifecycle.addObserver(webViewPresenter);

      // webview類をまとめたholderを生成してpresenterに渡します.
      final SessionHolder webViewHolder = new SessionHolder(view, 7);
      // The holder's fields are untyped. The casts below treat data and extra as
      // OverScrollableWebView and parent and content as View, and any other type there throws
      // ClassCastException.
      webViewPresenter.holder = webViewHolder;

      // メインwebviewは非表示にします.
      OverScrollableWebView webView = (OverScrollableWebView) webViewHolder.data;
      // Multiple windows are turned off, and the main web view starts hidden.
      if (webView != null) {
         webView.getSettings().setSupportMultipleWindows(false);
         webView.setVisibility(View.GONE);
      }

      // ネットワークエラー時のwebviewの画面の設定をします.
      OverScrollableWebView errorWebView = (OverScrollableWebView) webViewHolder.extra;
      if (errorWebView != null) {
         WebUrls.configureWebView(errorWebView, false);
         // The bundled offline page is loaded now, but its view is kept hidden.
         errorWebView.loadUrl("file:///android_asset/html/no_connection.html");
         errorWebView.setVisibility(View.GONE);
      }

      // プログレスサークルを非表示にします.
      View progressView = (View) webViewHolder.parent;
      if (progressView != null) {
         progressView.setVisibility(View.GONE);
      }

      // 本文部分を非表示にします
      View contentView = (View) webViewHolder.content;
      if (contentView != null) {
         // INVISIBLE hides the content but keeps its space in the layout, unlike the GONE used for
         // the other views.
         contentView.setVisibility(View.INVISIBLE);
      }

      // --- WebViewのSetup. ---
      // JavaScriptインターフェースのセットアップ
      final WebBridge webBridge = new WebBridge(new CallbackDispatcher(webViewPresenter, 24));
      // Both interfaces are added only to the main web view read from the holder's data field. If
      // that field is null, registration is skipped.
      WebView bridgeTarget = (OverScrollableWebView) webViewPresenter.holder.data;
      if (bridgeTarget != null) {
         bridgeTarget.addJavascriptInterface(webBridge, "z0843");
      }

      final RikunabiNextBridge navigationBridge = new RikunabiNextBridge(
         view,
         new DispatchLambda(webViewPresenter, 24)
      );
      WebView navigationTarget = (OverScrollableWebView) webViewPresenter.holder.data;
      if (navigationTarget != null) {
         navigationTarget.addJavascriptInterface(navigationBridge, "android");
      }

      // The bridge that is exposed to JavaScript as "android" is the same object the presenter
      // keeps as its retryTask.
      webViewPresenter.retryTask = navigationBridge;
   }
}
