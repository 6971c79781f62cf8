/*
 * Handles navigation and loading state for a web view that shows detail links. Each page start
 * resets hasError and shows loading. When the page finishes, it hides the content if a main-frame
 * error was recorded and otherwise hides the loading indicator. Both URL-loading overloads go
 * through resolveUrl. That method keeps internal URLs that are not member-only inside the web
 * view. Every other non-null URL goes to the delegate's onClientUrl and the current load is
 * stopped. The delegate answers loading and content calls, either through Kotlin interface
 * delegation or through the explicit overrides at the end of the class.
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
import java.util.regex.Pattern
import jp.co.solnevan.rikunabinext.presentation.view.web.WebViewClientWithProgress
import app.common.WebUrls
import jp.co.solnevan.rikunabinext.util.WebViewUtil

internal class DetailLinkWebViewClient(
    context: Context,
    private val delegate: DetailLinkWebViewClientEventDelegate
) : WebViewClientWithProgress(context), DetailLinkWebViewClientEventDelegate by delegate {

    /**
     * Set by the error callbacks and read in onPageFinished. Only errors reported after the latest
     * onPageStarted affect the result.
     */
    internal var hasError = false

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        hasError = false
        showLoading()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (hasError) {
            hideContent()
        } else {
            hideLoading()
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Every SSL error cancels the request, and hasError is not set here.
        handler?.cancel()
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        // Only main-frame failures count, so a failed subresource does not hide the page.
        if (request?.isForMainFrame == true) hasError = true
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // From API 23 the request-based overload below records errors, so this one marks failures
        // only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return
        }
        hasError = true
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame == true) hasError = true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // From API 24 the request-based overload handles navigation, so this one simply lets the
        // load proceed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            false
        } else {
            // A null url becomes a null Uri, which makes resolveUrl return URL_RESULT_SYSTEM and
            // leaves the decision to the base class.
            val result = resolveUrl(view, if (url != null) Uri.parse(url) else null)
            when (result) {
                // SYSTEM defers to the base class, LOAD lets the web view load the URL, and
                // EXTERNAL reports the URL as handled.
                URL_RESULT_SYSTEM -> super.shouldOverrideUrlLoading(view, url)
                URL_RESULT_LOAD -> false
                URL_RESULT_EXTERNAL -> true
                else -> false
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val result = resolveUrl(view, request?.url)
        return when (result) {
            URL_RESULT_SYSTEM -> super.shouldOverrideUrlLoading(view, request)
            URL_RESULT_LOAD -> false
            URL_RESULT_EXTERNAL -> true
            else -> false
        }
    }

    private fun resolveUrl(view: WebView?, url: Uri?): Int {
        // find() matches this anywhere in the path: "/company/cmi", then a fixed count of any
        // characters, then a slash. The pattern is compiled on every call.
        val regex = "/company/cmi........../"
        val pattern = Pattern.compile(regex)
        // A null url gives an empty path, which matches neither check.
        val path = url?.path ?: ""
        // On a match, the web view stored in WebViewUtil is replaced with this view before the URL
        // is classified.
        if (path.endsWith("cf_s01810.jsp") || pattern.matcher(path).find()) {
            // WebViewUtilに現在のWebViewをセットする
            val currentWebView = WebViewUtil.currentWebView
            currentWebView.remove()
            currentWebView.set(view)
        }
        if (url == null) {
            return URL_RESULT_SYSTEM
        }
        // For example, an internal URL that is not member-only returns LOAD and stays in the web
        // view. A member-only internal URL or any outside URL goes to onClientUrl instead.
        return if (WebUrls.isInternalUrl(url) && WebViewUtil.isMemberOnlyUrl(url).not()) {
            // アプリ内部のURLの場合は読み込む
            // ただし、ログイン/メンバーオンリーのURLは外部遷移させる。
            URL_RESULT_LOAD
        } else {
            delegate.onClientUrl(url.toString())
            // Stops the in-progress load so the web view does not also navigate to a URL already
            // given to the delegate.
            view?.stopLoading()
            URL_RESULT_EXTERNAL
        }
    }

    override fun showLoading() = delegate.showLoading()

    override fun hideLoading() = delegate.hideLoading()
}

/**
 * The values are -1, 0 and 1, and they are only compared for equality in the when branches.
 */
private const val URL_RESULT_SYSTEM = -1
private const val URL_RESULT_LOAD = URL_RESULT_SYSTEM + 1
private const val URL_RESULT_EXTERNAL = URL_RESULT_LOAD + 1
