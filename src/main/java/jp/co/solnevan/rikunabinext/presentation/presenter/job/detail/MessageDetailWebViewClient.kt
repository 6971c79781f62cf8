/*
 * WebView client for a message detail page that lets app-domain links load in place and reports
 * all other links to a delegate. Both shouldOverrideUrlLoading variants route through handleUrl;
 * the String variant does so only below API level N. hasLoadError is cleared and showLoading is
 * called in onPageStarted. Main-frame, pre-M or HTTP errors set the flag, and onPageFinished reads
 * it to call hideViews or loadContent on the delegate.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import jp.co.solnevan.rikunabinext.presentation.view.web.WebViewClientWithProgress
import app.common.WebUrls
import jp.co.solnevan.rikunabinext.util.WebViewUtil

/**
 * The class also implements the delegate interface by forwarding each of its methods to
 * eventDelegate.
 */
class MessageDetailWebViewClient(context: Context, private val eventDelegate: MessageDetailWebViewClientEventDelegate) : WebViewClientWithProgress(context), MessageDetailWebViewClientEventDelegate {

    /**
     * Tracks whether the current page load failed, between onPageStarted and onPageFinished.
     */
    private var hasLoadError = false

    /**
     * URLをハンドリングする.
     *
     * @return -1: 何もせず super に処理を任せる, 0: 何もしない, 1: WebView に読み込ませない
     */
    private fun handleUrl(view: WebView?, url: Uri?): Int {
        return when {
            url == null -> -1
            // An internal URL that is not member-only gives 0, so the WebView loads it itself. Any
            // other URL is reported to the delegate, loading is stopped, and 1 makes the override
            // return true.
            WebUrls.isInternalUrl(url) && !WebViewUtil.isMemberOnlyUrl(url) -> 0
            else -> {
                // アプリのドメイン以外、または MemberOnly URL の場合は外部URLとして通知する
                val externalUrl = url.toString()
                eventDelegate.onClientEvent(externalUrl)
                view?.stopLoading()

                1
            }
        }
    }

    override fun hideViews() = eventDelegate.hideViews()
    override fun onClientEvent(url: String) = eventDelegate.onClientEvent(url)
    override fun showLoading() = eventDelegate.showLoading()
    override fun loadContent() = eventDelegate.loadContent()

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // handleUrl only yields -1, 0 or 1, so the else arm is a fallback.
        return when(handleUrl(view, request?.url)) {
            -1 -> super.shouldOverrideUrlLoading(view, request)
            0 -> false
            1 -> true
            else -> false
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // On N and later this returns false without checking the URL, leaving URL handling to the
        // request overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return false
        }

        return when(handleUrl(view, if(url != null) Uri.parse(url) else null)) {
            -1 -> super.shouldOverrideUrlLoading(view, url)
            0 -> false
            1 -> true
            else -> false
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // The "!= false" test treats a null request as main-frame, so it also sets the flag.
        // Errors on subresources are ignored.
        if (request?.isForMainFrame != false) {
            hasLoadError = true
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // M 以降は WebResourceRequest 版の onReceivedError で扱う
            return
        }

        hasLoadError = true
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        // An HTTP error on the page itself makes onPageFinished send hideViews instead of
        // loadContent.
        if (request?.isForMainFrame == true) {
            hasLoadError = true
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // SSLエラーの場合は読み込みを中止する
        handler?.cancel()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Each load starts with the flag cleared, so an error from an earlier page does not hide a
        // later one.
        hasLoadError = false

        eventDelegate.showLoading()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // Any error recorded since onPageStarted sends hideViews; a clean load sends loadContent.
        if (hasLoadError) {
            eventDelegate.hideViews()
        } else {
            eventDelegate.loadContent()
        }
    }
}
