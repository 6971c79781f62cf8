/*
 * Decides whether each navigation in the entry form WebView loads in place or goes to an external
 * browser. It tracks load errors for the main frame and reports page start, finish and error
 * states through the event delegate. On a page finish with no error, it compares the previous URL
 * with the new one to spot moves into the input step, and then clears the back history. hasError
 * and lastUrl carry state from one callback to the next, so the callbacks must arrive in WebView's
 * normal start, error, finish order.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.common.WebUrls
import jp.co.solnevan.rikunabinext.util.WebViewUtil

/**
 * Delegate methods called here, such as openExternalLink, onLoadStarted and showContentView, are
 * forwarded to the delegate passed in.
 */
class OneOneEntryFormWebViewClient(
    private val delegate: WebViewClientEventDelegate
) : WebViewClient(), WebViewClientEventDelegate by delegate {

    private val notSupportedPages: Set<Regex> by lazy {
        setOf(
            Regex(".*(/rnc/contents/help/scout_resume.html).*"),
        )
    }

    private val firstPageRegex by lazy {
        Regex(".*(#/)$")
    }

    private val inputPageRegex by lazy {
        Regex(".*(#/input/).*")
    }

    /**
     * Reset on each page start and set by main-frame errors. It is read once, at the page finish
     * that follows.
     */
    private var hasError = false
    /**
     * Updated only by error-free page finishes, so an error page never becomes the "previous" URL.
     */
    private var lastUrl: String? = null

    /* -1: 判定不可, 0: WebView内で読み込む, 1: 外部で開いた */
    private fun resolveNavigation(
        view: WebView?,
        uri: Uri?
    ): Int {
        // A null URI returns -1, so the caller falls back to the default WebView handling.
        return if (uri == null) {
            -1
        } else {
            // Opens externally if the URL is not internal, or is an internal terms URL, or matches
            // a page in notSupportedPages. For example, an internal URL containing
            // /rnc/contents/help/scout_resume.html gives 1, and an ordinary internal form URL
            // gives 0.
            val match =
                !(WebUrls.isInternalUrl(uri) && !WebViewUtil.isTermsUrl(uri))
                    || notSupportedPages.any { regex -> regex.matches(uri.toString()) }
            if (match) {
                openExternalLink(uri.toString())
                // Stops any load already under way, so that the WebView stays on its current page
                // after handing the URL off.
                view?.stopLoading()
                1
            } else {
                0
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // On an error, the delegate is told to show the error content, and the method returns
        // before lastUrl is updated or any history is cleared.
        if (hasError) {
            super.onPageFinished(view, url)
            showContentView()
            return
        } else {
            super.onPageFinished(view, url)
            onLoadFinished(url)
        }

        // Example: last ".../#/" and url ".../#/input/" gives isFirst and isInput, so history is
        // cleared and an entry is reported. Reloading the same first page or input page only
        // clears history.
        lastUrl?.let { last ->
            url?.let { url ->
                val isFirst = firstPageRegex.matches(last)
                val isInput = inputPageRegex.matches(url)
                if (isFirst && isInput) {
                    view?.clearHistory()
                    onEntryRequested()
                }
                if (isFirst && TextUtils.equals(url, last)) {
                    view?.clearHistory()
                }
                if (isInput && TextUtils.equals(url, last)) {
                    view?.clearHistory()
                }
            }
        }
        lastUrl = url
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Clears any error from the previous load before this one's error callbacks can arrive.
        hasError = false
        onLoadStarted(url)
    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // On API 23 and later, the WebResourceRequest overload below records errors instead, so
        // they are not counted twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /* M以降はこのハンドラ使用しない。M以上は onReceivedErrorでハンドリングするのでなにもしない */
            return
        }
        hasError = true
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        if (request?.isForMainFrame == true) {
            hasError = true
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Cancels the load instead of proceeding, so the page does not load. No error flag is set
        // here.
        handler?.cancel()
    }

    @TargetApi(23)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame == true) {
            hasError = true
        }
    }

    @TargetApi(24)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Returning true means the URL was handed off externally, and false lets the WebView load
        // it.
        return when (resolveNavigation(view, request?.url)) {
            -1 -> super.shouldOverrideUrlLoading(view, request)
            0 -> false
            1 -> true
            else -> false
        }
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // On API 24 and later, the request overload above makes the decision, so returning false
        // here leaves the WebView to load the URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            /* N以降は WebResourceRequest 版のハンドラで判定する */
            return false
        }
        return when (resolveNavigation(view, url?.let { Uri.parse(it) })) {
            -1 -> super.shouldOverrideUrlLoading(view, url)
            0 -> false
            1 -> true
            else -> false
        }
    }
}
