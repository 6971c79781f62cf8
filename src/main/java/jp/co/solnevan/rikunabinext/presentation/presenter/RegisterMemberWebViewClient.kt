/*
 * WebViewClient for member registration pages that keeps certain URLs out of the WebView and
 * reports page events to a delegate. Both shouldOverrideUrlLoading overloads pass the URL through
 * resolveUrl, which stops loading and reports the URL through onPageStarted2 when the page is not
 * handled here. Main-frame errors set pageErrored, onPageStarted clears it, and onPageFinished
 * uses it to report either onClose or onUrlLoading. The legacy overloads return early on newer API
 * levels, so each event is handled by one overload only. The remaining delegate methods are
 * forwarded through Kotlin interface delegation.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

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
import jp.co.solnevan.rikunabinext.util.log.ReproUtil

class RegisterMemberWebViewClient(private val delegate: WebViewClientEventDelegate) : WebViewClient(),
        WebViewClientEventDelegate by delegate {

    // Pages that are not opened inside this WebView
    private val notSupportedPages: Set<Regex> by ReproUtil.createSynchronizedLazy {
        // Matched with containsMatchIn, so each pattern may occur anywhere in the full URL string.
        setOf(
                Regex(""".*(/accountid/accountid.html).*"""),
                Regex("""https://help.example/s/"""),
                Regex(""".*(/rnc/contents/help/scout_resume.html).*"""),
                Regex(""".*(/rnc/docs/cp_s00914.jsp).*"""),
                Regex(""".*(/rnc/contents/help/qa/mail_fumei.html).*""")
        )
    }

    /**
     * Set by a main-frame load or HTTP error and cleared in onPageStarted. onPageFinished reads it to
     * choose onClose over onUrlLoading.
     */
    private var pageErrored: Boolean = false

    // 処理できた: 1, 処理できなかった: 0, 異常: -1
    private fun Uri?.resolveUrl(view: WebView?): Int {
        // A null URI yields -1, and callers then fall back to the superclass default.
        this ?: return -1
        // Any one condition keeps the page out of this WebView: isOwnSiteUrl false, a terms or
        // member-only URL, or a listed pattern.
        val notSupportPageResult = !WebViewUtil.isOwnSiteUrl(this)
                || WebViewUtil.isTermsUrl(this)
                || WebViewUtil.isMemberOnlyUrl(this)
                || notSupportedPages.firstOrNull { it.containsMatchIn(this.toString()) } != null
        // For example, a URL matching an entry above stops the current load, and the caller
        // returns true, so the WebView does not navigate there.
        if (notSupportPageResult) {
            delegate.onPageStarted2(this.toString())
            view?.stopLoading()
            return 1
        }
        // 0 makes callers return false, so the WebView loads the URL itself.
        return 0
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Only main-frame failures count, so a failing image or script on the page does not close
        // the screen.
        if (request?.isForMainFrame == true) {
            pageErrored = true
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val result = request?.url.resolveUrl(view)
        return when (result) {
            -1 -> super.shouldOverrideUrlLoading(view, request)
            0 -> false
            else -> true
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        if (request?.isForMainFrame == true) {
            pageErrored = true
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Cancelling makes the WebView stop loading a page with a certificate error instead of
        // proceeding.
        handler?.cancel()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // An error during this load closes the screen instead of reporting the finished URL.
        if (pageErrored) {
            super.onPageFinished(view, url)
            delegate.onClose()
        } else {
            super.onPageFinished(view, url)
            delegate.onUrlLoading(url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Reset on every new page, so an error from an earlier page does not close the screen when
        // a later one finishes.
        pageErrored = false
        delegate.onPageFinished2(url)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // Nop for API23+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return
        }
        pageErrored = true
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Nop for API24+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return false
        }
        // A null url becomes a null Uri, which resolveUrl reports as -1.
        val result = url?.let { Uri.parse(it) }.resolveUrl(view)
        return when (result) {
            -1 -> super.shouldOverrideUrlLoading(view, url)
            0 -> false
            else -> true
        }
    }
}
