/*
 * Hosts a guide article in a WebView, with a header close button, overscroll-to-close, back-key
 * history navigation and a separate offline page. The custom client hides the WebView at each page
 * start, and shows errorLayout instead when there is no network. When a page finishes, it injects
 * a script that hides page elements, then reveals the view and sends logs 100 ms later unless
 * cancelled is set. createWebViewClient passes errorLayout to the client, so it relies on
 * setupWebView having found errorLayout first. URLs outside non-member guide pages are handed to a
 * browser chooser rather than loaded.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.guide;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseWebViewFragment;
import app.ui.click.ClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;
import jp.co.solnevan.rikunabinext.presentation.view.web.WebViewClientWithProgress;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.FragmentUtil;
import jp.co.solnevan.rikunabinext.util.WebViewUtil;
import jp.co.solnevan.rikunabinext.util.log.KarteConstants;
import jp.co.solnevan.rikunabinext.util.log.KarteUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

import calvizo.sds.util.IntrinsicsKt__IntrinsicsKt;

import calvizo.core.util.ToastUtil;

/**
 * 転職ガイドを表示するWebViewのFragment
 *
 */
public class ChangeJobsGuideWebViewFragment extends BaseWebViewFragment implements View.OnClickListener {

    /** {@inheritDoc} */
    @Override
    public String buildUrl(final Bundle savedInstanceState) {
        // The URL comes from the "url" argument, falling back to the bundled no-connection page
        // when the argument is absent.
        return FragmentUtil.getStringArgument(
                this, "url", "file:///android_asset/html/no_connection.html");
    }

    /** 画面ログ送信の抑止フラグ */
    public boolean suppressScreenLog;

    /** ネットワークエラー表示用ビューグループ */
    public View errorLayout;
    /** WebViewClientのカスタムクラスのインスタンス */
    public ChangeJobsGuideWebViewClient webViewClient;
    /** ネットワークに接続されていない場合に表示するWebView */
    public OverScrollableWebView errorWebView;

    public static final int DEFAULT_INDEX = 0;

    /**
     * onCreateView sets suppressScreenLog, so the first update after view creation sends no log,
     * because the client's delayed reveal logs that load. Later updates do log, and the flag is
     * cleared each time. webViewClient.context requires createWebViewClient to have run.
     */
    @Override
    public void onVisibilityUpdated(boolean isVisible) {
        super.onVisibilityUpdated(isVisible);
        // errorWebView is null after onDestroyView, hence the check here and in onPause.
        if (null != errorWebView) {
            errorWebView.onResume();
        }
        // 画面生成直後でなければ画面ログを送信する
        if (!suppressScreenLog) {
            SCLog.i(webViewClient.context, SCEvents.CHANGE_JOBS_GUIDE.guideArticlePage);
            KarteUtil.trackView(KarteConstants.Event.View.OTHER);
        }
        suppressScreenLog = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.change_jobs_guide_webview_fragment;
    }

    /** {@inheritDoc} */
    @Override
    public int getWebViewResId() {
        return R.id.change_jobs_guide_webview;
    }

    /** {@inheritDoc} */
    @Override
    public WebViewClient createWebViewClient() {
        // The client keeps the errorLayout reference held at this moment. A later reassignment in
        // setupWebView would not reach it.
        webViewClient = new ChangeJobsGuideWebViewClient(getBaseActivity(), errorLayout);
        return webViewClient;
    }

    /** {@inheritDoc} */
    @Override
    public void setupWebView(final @NonNull WebView webView) {
        webView.getSettings().setSupportMultipleWindows(false);

        // webView の親にあたる箇所から
        // "change_jobs_guide_error_layout" (ネットワークエラー表示用ビューグループ)のオブジェクトを取得
        ViewParent wvParent = webView.getParent();
        // The error layout is a sibling of the WebView, found through its parent. It stays null if
        // the parent is not a View.
        if (wvParent instanceof View) {
            errorLayout = ((View) wvParent).findViewById(R.id.change_jobs_guide_error_layout);
        }
        // super is called only after errorLayout is assigned, so anything it triggers already sees
        // the field.
        super.setupWebView(webView);
    }

    /**
     * 転職ガイドを閉じる
     */
    public final void closeGuide() {
        // WebViewClientにキャンセルを通知
        webViewClient.cancelled = true;
        // キーリスナーイベントハンドリングを終了
        getBaseActivity().customKeyEventHandler = null;
        // Setting cancelled first stops a pending reveal runnable from showing the view or logging
        // after the fragment is closed.
        getBaseActivity().closeFragment();
    }

    @Override
    public void onClick(final View v) {
        // Only the header close button is handled. Other views registered with this listener do
        // nothing.
        final int viewId = v.getId();
        if (viewId == R.id.change_jobs_guide_webview_header_close) {
            closeGuide();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key handler installed next is replaced with null in closeGuide, so back presses stop
        // reaching this fragment once it closes.
        suppressScreenLog = false;
        // キーリスナーイベントをハンドリング
        getBaseActivity().customKeyEventHandler = new BaseFragmentActivity.CustomKeyEventHandler() {
            @Override
            public boolean onKeyEvent(final KeyEvent event) {
                // webView is null until the base class creates it. Returning false lets the
                // activity handle the key itself.
                if (webView == null) {
                    return false;
                }
                // While a page loads, every key, back included, is consumed and ignored.
                if (webViewClient.isLoading) {
                    // ページを読み込み中の場合はすべて捕捉
                    return true;
                }
                // Back acts only on ACTION_UP. It goes back in history while possible and
                // otherwise closes the guide. The matching ACTION_DOWN falls through and returns
                // false.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        closeGuide();
                    }
                    return true;
                }
                return false;
            };
        };
    }

    /**
     * The caller creates the main webView, which is used at the end of this method.
     */
    @Override
    public @NonNull
    View onCreateView(final @NonNull LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // 次の onVisibilityUpdated() の呼び出しにおいて、画面ログを送信しないようにする
        suppressScreenLog = true;
        // 親クラスのレイアウトをそのまま利用する
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // 閉じるボタンの対応
        rootView.findViewById(R.id.change_jobs_guide_webview_header_close).setOnClickListener(this);
        // OverScroll時の閉じる対応
        final ClickListener overListener = new ClickListener () {

            @Override
            public boolean onViewClick(final View v, final int y) {
                // Per the existing comment, a value below -100 means the content was pulled upward
                // past that distance. This finishes the whole activity, unlike the close button,
                // which only closes the fragment through closeGuide.
                if ( y < -100) {
                    // 上方向に一定以上オーバースクロールした場合は画面を閉じる
                    getBaseActivity().finish();
                    return true;
                }
                return false;
            }
        };
        // ヘッダー部分のオーバースクロール判定
        final OverScrollableScrollView header = (OverScrollableScrollView) rootView.findViewById(R.id.change_jobs_guide_webview_header);
        // The one listener is shared by the header, the error page and the main WebView, so the
        // gesture behaves the same on all three.
        header.setOnOverScrolledListener(overListener);

        // ネットワークに接続されていない場合の為のwebView(errorWebView)
        errorWebView = (OverScrollableWebView) rootView.findViewById(R.id.change_jobs_guide_error_webview);
        WebViewUtil.configureWebView(errorWebView, false);
        // The offline page is loaded once at view creation and is never reloaded by the client.
        errorWebView.loadUrl("file:///android_asset/html/no_connection.html");
        errorWebView.setOnOverScrolledListener(overListener);
        // 普段使いのwebViewにもlistenerを追加
        webView.setOnOverScrolledListener(overListener);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The view is stopped, its clients are detached, then it is destroyed and nulled, so
        // onPause and onVisibilityUpdated skip it afterwards.
        errorWebView.stopLoading();
        errorWebView.setWebViewClient(null);
        errorWebView.setWebChromeClient(null);
        errorWebView.destroy();
        errorWebView = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (null != errorWebView) {
            errorWebView.onPause();
        }
        super.onPause();
    };

    /**
     * ネットワークエラー時の再接続用
     */
    @Override
    public void onShown() {
        // ページの再取得を行う。
        // 以下の条件を満たす場合に、この処理を実行する
        // (1) 現在の WebView の読み込みが完了している状態で、
        //     かつ、(2) ネットワークエラー表示用画面が表示されている
        // (2) に関しては、すなわち、
        //     ネットワークエラーが発生し webview が表示されていない状態
        if ((null == webViewClient || !webViewClient.isLoading)
                && (errorLayout.getVisibility() == View.VISIBLE)) {
            // A null client counts as not loading. errorLayout must be non-null here, or this
            // throws.
            webView.reload();
        }
    }

    /**
     * ネットワークエラーの管理などを行うためWebViewClientのサブクラスを定義
     *
     */
    public static final class ChangeJobsGuideWebViewClient extends WebViewClientWithProgress {

        /**
         * onPageFinished()の後処理を遅らせて実行するためのハンドラ。
         */
        public Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * データ取得がキャンセルされたことを示すフラグ。
         * <p>
         * WebViewの外部からキャンセルされたことを示すフラグ。キャンセルされた時点でtrue。
         */
        public boolean cancelled;

        /**
         * ネットワークエラー発生時の画面表示用 View
         */
        public View errorView;
        
        /**
         * ネットワーク未接続の状態でページの読み込みを開始したことを示すフラグ
         */
        public boolean offline = false;
        
        /**
         * ページ内の不要な要素を非表示にするスクリプト
         */
        private static final String REVEAL_ELEMENT_SCRIPT = "javascript:"
                + "/* ヘッダーの非表示(グッドポイント診断) */"
                + "var headerElement = document.getElementById('new_header');"
                + "if(headerElement) {"
                + "headerElement.style.display = 'none';"
                + " }"
                + "/* フッターの非表示(グッドポイント診断) */"
                + "var footerElement = document.getElementById('new_footer');"
                + "if(footerElement) {"
                + "footerElement.style.display = 'none';"
                + " }"
                + "/* ヘッダのリンク解除、グロナビ非表示化 */"
                + "document.getElementsByClassName('rnn-icon--headerLogo')[0].parentNode.removeAttribute('href');"
                + "document.getElementsByClassName('rnn-header__inner')[0].style.height = '65px';"
                + "document.getElementsByClassName('rnn-header__menu')[0].style.display = 'none';"
                + "/* 不要コンテンツの非表示化 */"
                + "function hiddenElements(elements) {"
                + "    if(elements.length) {"
                + "        for (var i = 0; i < elements.length; i++) { elements[i].style.display = 'none'; }"
                + "    }"
                + "}"
                + "var othersElements = document.getElementsByClassName('rnn-tenshokuMinna__others');"
                + "if(othersElements.length) { othersElements[0].style.display = 'none'; }"
                + "hiddenElements(document.getElementsByClassName('localResetNamespace'));"
                + "hiddenElements(document.getElementsByClassName('rnn-login'));"
                + "hiddenElements(document.getElementsByClassName('tk_article_category'));"
                + "hiddenElements(document.getElementsByClassName('tk_article_sns'));"
                + "hiddenElements(document.getElementsByClassName('tk_jobsearch'));"
                + "hiddenElements(document.getElementsByClassName('rnn-header'));"
                + "hiddenElements(document.getElementsByClassName('rnn-footer'));"
                + "hiddenElements(document.getElementsByClassName('addtoany_shortcode'));"
                + "document.getElementById('wpfront-scroll-top-container').style.visibility='hidden';"
                + "document.styleSheets.item(2).addRule('.tk_article_header', 'margin:0 0 15px');"
                ;
        
        /**
         * 遅延処理を実行する実体
         * <p>
         * 0.1秒遅らせて実行し、次のページ読み込み開始時に取り消される。
         */
        public Runnable revealRunnable;

        /** コンストラクタ */
        public ChangeJobsGuideWebViewClient(Context context, View errorView) {
            // errorView is the layout toggled against the WebView on each page start.
            super(context);
            this.errorView = errorView;
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // 前の処理をキャンセル
            mainHandler.removeCallbacks(revealRunnable);
            if (WebViewUtil.isInBackForwardHistory(view, url)) {
                // 履歴内のURLの場合
                view.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.GONE);
                return;
            }
            //Web通信の状態チェック
            if (!IntrinsicsKt__IntrinsicsKt.isNetworkConnected(context)) {
                // offline stays true until a reveal runnable runs and clears it.
                offline = true;
                // ネットワークエラー画面を表示させる
                errorView.setVisibility(View.VISIBLE);
                // 転職ガイドのWebViewは隠す
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.INVISIBLE);
                // ネットワークエラー画面を隠す
                errorView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            // ヘッダーなどの不要な要素を非表示にする
            view.loadUrl(REVEAL_ELEMENT_SCRIPT);
            // Each finished page replaces revealRunnable, so onPageStarted can cancel only the
            // latest one.
            revealRunnable = new Runnable() {
                @Override
                public void run() {
                    // キャンセルされている場合はパス
                    if (ChangeJobsGuideWebViewClient.this.cancelled)
                        return;
                    // super.onPageFinished is deferred to here, so it runs only for reveals that
                    // are not cancelled.
                    view.setVisibility(View.VISIBLE);
                    // superのメソッドを実行する
                    ChangeJobsGuideWebViewClient.super.onPageFinished(view, url);
                    // 計測
                    if(! offline){
                        // Logging is skipped for a load that started offline, and the flag is then
                        // reset so the next load is judged afresh.
                        SCLog.i(
                                context,
                                SCEvents.CHANGE_JOBS_GUIDE.guideArticlePage);
                        KarteUtil.trackView(KarteConstants.Event.View.OTHER);
                    }
                    if (offline) {
                        // 通信エラー中の場合
                        offline = false;
                    }
                }
            };
            // 0.1秒遅らせて実行する
            mainHandler.postDelayed(revealRunnable, 100);
        }

        /** {@inheritDoc} */
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            final Uri uri = request.getUrl();
            int ret = handleUrl(view, uri);
            // handleUrl returns only -1 or 1, so in this branch the result is always true and the
            // navigation is consumed.
            if (ret != -1) {
                // アプリ側で処理した場合は判定結果を返す
                return (ret == 1);
            }

            return super.shouldOverrideUrlLoading(view, request);
        }

        /** {@inheritDoc} */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // API24以上は WebResourceRequest 版で処理するので何もしない
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return false;
            }
            final Uri uri = Uri.parse(url);
            int ret = handleUrl(view, uri);
            if (ret != -1) {
                // アプリ側で処理した場合は判定結果を返す
                return (ret == 1);
            }

            // Below API 24 this overload does the same handling as the request-based one.
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * リクエストURLをWebView内で読み込むかを判定する。
         * @param view 読み込み中のWebView
         * @param uri リクエストURL
         * @return -1 : WebViewの処理に任せる。
         * @return 1 : 外部ブラウザで開き、WebViewでの読み込みを中止した。
         */
        public final int handleUrl(final WebView view, final Uri uri) {

            // Only non-member quarovex pages stay in the view. Every other URL, member pages
            // included, goes to the browser chooser. A toast is shown when the chooser fails or
            // the context is not an Activity.
            if (WebViewUtil.isTenshokuQuarovexPath(uri) && !WebViewUtil.isMemberOnlyUrl(uri)) {
                // 転職ノウハウページであり、会員限定コンテンツでない場合はWebViewの処理に任せる
                return -1;
            } else {
                // 他ページの場合(会員ページも含める)はブラウザで開いてこのページ遷移要求を無視する
                boolean isSuccessful = false;
                // The chooser is tried only when the context is an Activity. Otherwise
                // isSuccessful stays false and the toast is shown.
                if (context instanceof Activity) {
                    isSuccessful = AbTestUtil.SearchResultHopeRegister
                            .openUrlWithChooser((Activity) context, uri.toString());
                }
                if (!isSuccessful) {
                    // 起動に失敗したので、ユーザーに通知する
                    ToastUtil.showToast(context, R.string.failure_start_browser);
                }
                // 読み込みを中止する
                view.stopLoading();
                // 1 is returned whether or not the chooser opened, so the WebView never loads
                // these URLs.
                return 1;
            }
        }
    }
}
