/*
 * Hosts a WebView used for editing a resume and keeps it in step with the owning lifecycle by
 * forwarding pause and resume. The nested client records load errors, lets a pluggable decider
 * choose how each URL is handled, and on page finish either reports the error or posts a runnable
 * that reveals the WebView and runs the finish callback. onPageStarted resets the error flags,
 * removes any pending finish runnable, and then hides the WebView or shows the error layout. The
 * flags errorOccurred and errorPageShown, the pending finishRunnable and reloadUrl are shared
 * between these callbacks, so each load's errors are counted only after its start has reset them.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import calvizo.core.util.ApplicationUtil
import jp.co.solnevan.rikunabinext.presentation.view.web.WebViewClientWithProgress
import jp.co.solnevan.rikunabinext.util.WebViewUtil

/**
 * Presenter for the resume edit WebView.
 */
class ResumeEditWebViewPresenter(
        context: Context?,
        var webView: WebView?,
        errorLayout: View) : LifecycleObserver {

    // 履歴書作成WebView用のWebViewClient
    var webViewClient: ResumeEditWebViewClient? =
            ResumeEditWebViewClient(context, errorLayout)

    /**
     * handle pause event from Fragment.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        // Forwards the lifecycle pause to the WebView; with a null webView nothing happens.
        webView?.onPause()
    }

    /**
     * handle resume event from Fragment.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumeFragment() {
        // Mirrors onPauseFragment so the WebView resumes whenever the observed lifecycle does.
        webView?.onResume()
    }

    // 履歴書作成の為のWebViewClient
    class ResumeEditWebViewClient(
            context: Context?,
            val errorLayout: View
            ) : WebViewClientWithProgress(context) {

        // ハンドラ
        private val handler = Handler(Looper.getMainLooper())

        // エラーが起きたか
        var errorOccurred: Boolean = false

        // エラーページは表示されているか？
        private var errorPageShown: Boolean = false

        /**
         * Holds the runnable most recently built by onPageFinished, so that onPageStarted can
         * remove it from the handler before it runs.
         */
        private var finishRunnable: Runnable? = null

        /**
         * Checked inside the finish runnable; while true, a posted finish neither shows the page
         * nor runs pageFinishedCallback.
         */
        var cancelled: Boolean = false

        /**
         * True from the start of a page load until it finishes.
         */
        var isLoading: Boolean = false

        /**
         * Only records the state in isLoading; the base class decides when this is called.
         */
        override fun showLoading() {
            isLoading = true
        }

        /**
         * Clears isLoading; paired with showLoading by the base class.
         */
        override fun hideLoading() {
            isLoading = false
        }

        /**
         * 再読み込みURL
         */
        var reloadUrl = ""

        /**
         * URL読み込み判定（-1: 既定の処理、1: 読み込みを横取りする、それ以外: WebViewで読み込む）
         */
        var urlLoadingDecider: (WebView, Uri) -> Int = { _, _ ->
            0
        }

        /**
         * ページエラーコールバック
         */
        var pageErrorCallback: (WebView, String) -> Unit = { _, _ ->
        }

        /**
         * リロード中か？
         */
        var reloading: Boolean = false

        /**
         * ページの終了コールバック
         */
        var pageFinishedCallback: (Uri) -> Unit = {
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
                view: WebView, request: WebResourceRequest): Boolean {
            // Maps the decider's result: -1 defers to the base class, 1 consumes the navigation so
            // the WebView does not load it, and anything else (the default lambda returns 0) lets
            // the WebView load it.
            return when(urlLoadingDecider(view, request.url)) {
                -1 -> super.shouldOverrideUrlLoading(view, request)
                1 -> true
                else -> false
            }
        }

        // リソースエラー発生時に呼ばれる。
        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView, request: WebResourceRequest,
                                     error: WebResourceError) {
            // エラーページ表示中はここでのエラーを無視する
            if (errorPageShown) {
                // Errors raised while a back/forward history entry is being shown do not mark the
                // load as failed.
                return
            }

            // 一度でもエラーが発生した場合はエラー時の処理に進む
            errorOccurred = true
        }

        // リソースエラー発生時に呼ばれる。
        override fun onReceivedError(view: WebView, errorCode: Int,
                                     description: String, failingUrl: String) {
            // API23以上の場合はこちらを利用しない
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and later, errors are recorded by the request-based overload, so this
                // one leaves the flag alone.
                return
            }
            // エラーページ表示中はここでのエラーを無視する
            if (errorPageShown) {
                return
            }

            // 一度でもエラーが発生した場合はエラー時の処理に進む
            errorOccurred = true
        }

        /**
         * HTTP error responses mark the load as failed in the same way as network errors.
         */
        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest,
                                         errorResponse: WebResourceResponse) {
            // エラーページ表示中はここでのエラーを無視する
            if (errorPageShown) {
                return
            }

            // 一度でもエラーが発生した場合はエラー時の処理に進む
            errorOccurred = true
        }

        // SSL関連のエラー時に呼ばれる。
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?,
                                        error: SslError?) {
            // Every SSL error cancels the request; errorOccurred is not set here.
            handler?.cancel()
        }

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24, navigation decisions are made in the request-based overload, so
                // this one lets the WebView load.
                return false
            }
            return when(urlLoadingDecider(view, Uri.parse(url))) {
                -1 -> super.shouldOverrideUrlLoading(view, url)
                1 -> true
                else -> false
            }
        }

        /**
         * ページ遷移終了時に呼ばれる。
         */
        override fun onPageFinished(view: WebView, url: String) {
            // 一度でもエラーが発生した場合はエラー時の処理に進む
            if (errorOccurred) {
                // Runs the base finish handling and then the error callback; the WebView stays
                // hidden as onPageStarted left it.
                super.onPageFinished(view, url)
                pageErrorCallback(view, url)
                return
            }

            // A new runnable is built for each finished page that had no error, replacing the
            // previous reference.
            finishRunnable = object:Runnable {
                override fun run() {
                    // キャンセルされている場合は動作しないようにする
                    if (cancelled) {
                        return
                    }
                    // ページを表示する。
                    view.visibility = View.VISIBLE
                    // ページ遷移終了時に行う処理を実行する。
                    super@ResumeEditWebViewClient.onPageFinished(view, url)
                    // コールバックの実行
                    pageFinishedCallback(Uri.parse(url))

                    // リロード中フラグを下げる。
                    if (reloading) {
                        // Clears the reload flag only once the page has actually been revealed.
                        reloading = false
                    }
                }
            }
            // With no pending reload URL, the finish work runs on the next pass of the main
            // looper.
            if (TextUtils.isEmpty(reloadUrl)) {
                // 再読み込みURLがない場合
                handler.post(finishRunnable)
            } else {
                // 再読み込みURLがある場合。読み込ませてから100ミリ秒後にここの処理を実行させる。
                val nextUrl = reloadUrl
                // Cleared before loading so the finish of that next load takes the posting branch
                // instead of reloading again.
                reloadUrl = ""
                view.loadUrl(nextUrl)
                // For example, if the reload's onPageStarted arrives within 100 ms, it removes
                // this runnable; otherwise the runnable reveals the current page first.
                handler.postDelayed(finishRunnable, 100)
            }
        }

        /**
         * ページ遷移開始時に呼ばれる。
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Base start handling runs before this load's flags and views are reset.
            super.onPageStarted(view, url, favicon)

            // エラーフラグを下ろす。
            errorOccurred = false
            // エラーページ表示フラグを下ろす。
            errorPageShown = false

            // スレッドにpostされている動作を停止させる。これによりcancelを実現する。
            handler.removeCallbacks(finishRunnable)

            // When WebViewUtil's check matches, the load is treated as an error page: errors are
            // ignored, and both the WebView and the error layout are hidden.
            if (WebViewUtil.isInBackForwardHistory(view, url)) {
                // WebViewUtilの判定に該当する場合はエラーページ表示中として扱う。
                errorPageShown = true
                // webviewの表示を消す。
                view.visibility = View.INVISIBLE
                // エラーレイアウトを非表示にする。
                errorLayout.visibility = View.GONE
            } else {
                // 遷移前にネットワーク接続くを確認する。
                if (!ApplicationUtil.isNetworkConnected(context)) {
                    // ネットワーク接続が無い場合、エラーページを表示する。
                    errorLayout.visibility = View.VISIBLE
                    // webviewは表示しない。
                    view.visibility = View.GONE
                } else {
                    // ネットワーク接続がある場合
                    // webviewの表示を消す。
                    view.visibility = View.INVISIBLE
                    // エラーレイアウトを非表示にする。
                    errorLayout.visibility = View.GONE
                }
            }
        }
    }
}
