/*
 * Routes WebView navigation and load events to a delegate. Own-site links that are not member-only
 * stay in the WebView, and any other link goes to the delegate while loading stops. An error flag
 * is cleared at page start and set by main-frame failures. At page finish it picks onLoadStarted
 * for a failed page or onPageError for a good one. The class also implements the delegate
 * interface and forwards each call unchanged.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import jp.co.solnevan.rikunabinext.util.WebViewUtil

class MediationEntryFormWebViewClient(
    private val delegate: MediationEntryFormWebViewClientEventDelegate
) : WebViewClient(), MediationEntryFormWebViewClientEventDelegate {

    /**
     * Read once in onPageFinished, so it must be cleared at every page start, or one failure would
     * mark every later page as failed.
     */
    var hasError = false

    /**
     * 遷移先URLの扱いを判定する
     * -1: URLなし、0: WebView内で読み込みを続ける、1: 読み込みを止めて委譲先へ通知した
     */
    fun resolveUrlAction(view: WebView?, url: Uri?): Int {
        return url?.let { uri ->
            if (WebViewUtil.isOwnSiteUrl(uri) && !WebViewUtil.isMemberOnlyUrl(uri)) {
                0
            } else {
                delegate.onUrlLoaded(uri.toString())
                // With a null view nothing is stopped, but the delegate has still been told and 1
                // is returned.
                view?.stopLoading()
                1
            }
        } ?: -1
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        hasError = false
        // In the presenter this callback shows the progress bar and hides the error view.
        delegate.onLoadFinished()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // A failed page leads to the error view through onLoadStarted, and a good page shows the
        // content through onPageError.
        if (hasError) {
            delegate.onLoadStarted()
        } else {
            delegate.onPageError(url)
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // On API 23 and later the overload taking a WebResourceRequest sets the flag, so this one
        // counts only on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasError = true
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        // A failing subresource, such as a missing image, does not mark the page as failed.
        if (request?.isForMainFrame == true) {
            hasError = true
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Cancelling makes the load fail instead of going on past the certificate error.
        handler?.cancel()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // From API 24 the request overload does the routing, so this one returns false to avoid
        // handling a link twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return false
        }
        // A null URL gives -1 and the default behaviour, 1 means the link was taken over, and 0
        // lets the WebView load it.
        return when (resolveUrlAction(view, url?.let { Uri.parse(it) })) {
            -1 -> super.shouldOverrideUrlLoading(view, url)
            1 -> true
            else -> false
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // On API 23+ this runs for every failed request, subresources included, so only a main
        // frame failure sets the flag.
        if (request?.isForMainFrame == true) {
            hasError = true
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // request.url is already a Uri, so no parsing is needed, and the result codes map the same
        // way as in the string overload.
        val result = resolveUrlAction(view, request?.url)
        return when (result) {
            -1 -> super.shouldOverrideUrlLoading(view, request)
            1 -> true
            else -> false
        }
    }

    /**
     * These forwards let the client stand in wherever its own delegate type is expected.
     */
    override fun onLoadStarted() {
        delegate.onLoadStarted()
    }

    override fun onUrlLoaded(url: String?) {
        delegate.onUrlLoaded(url)
    }

    override fun onLoadFinished() {
        delegate.onLoadFinished()
    }

    override fun onPageError(url: String?) {
        delegate.onPageError(url)
    }
}
