/*
 * A WebView client that keeps each page hidden while it loads, runs a per-mode JavaScript snippet
 * once it finishes, and shows the page 100 ms later, or shows an error layout when there is no
 * network. Flags shared by the callbacks carry the state of a load. onPageStarted clears failed
 * and blocked, the error callbacks set failed, and onPageFinished then picks the failure callback
 * or the delayed reveal. init picks the URL handler, the post-load handler and the script by mode:
 * mode 1 gets one set and every other mode the other.
 */
package app.webview2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.common.WebUrls
import app.webview.UriCheckFunction
import app.webview.WebViewListener
import calvizo.core.util.ApplicationUtil
import webview.client.BaseWebViewClient

class ErrorAwareWebViewClient(
    context: Context,
    val errorLayout: View?,
    val mode: Int
) : BaseWebViewClient(context) {
    /**
     * Once true, the page callbacks skip their visibility, script and callback work, and
     * shouldOverrideUrlLoading defers to the base class. This class never sets it.
     */
    var disposed: Boolean = false
    /**
     * Set by resource or HTTP errors during a load and cleared by the next onPageStarted;
     * onPageFinished branches on it.
     */
    var failed: Boolean = false
    /**
     * True for a load whose URL made WebUrls.hasHistoryUrl return true. Errors during that load
     * are ignored, so failed stays false.
     */
    var blocked: Boolean = false
    /**
     * Set in onPageStarted when there is no network in mode 0, and cleared by the next reveal that
     * completes.
     */
    var offline: Boolean = false

    /**
     * Tied to the main looper, so the delayed reveal runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The last reveal scheduled. onPageStarted removes it so that a reveal left from an earlier
     * page cannot show the next one.
     */
    private var pendingCheck: Runnable? = null

    /** Set per mode below; a screen may put its own handler for a shown page in its place. */
    var onLoaded: (Uri) -> Unit
    /** Set per mode below; a screen may put its own URL handler in its place. */
    var shouldOverrideCallback: (WebView, Uri) -> Int
    /**
     * Runs in place of the reveal when the finished load had an error.
     */
    private val callback: (WebView, String) -> Unit
    /**
     * A javascript: URL that is run through loadUrl after each load without errors.
     */
    private val script: String

    init {
        // Only mode 1 takes this set; every other value, including 0, takes the else branch.
        if (mode == 1) {
            onLoaded = UriCheckFunction
            @Suppress("UNCHECKED_CAST")
            shouldOverrideCallback = WebViewListener.URL_LOADING as (WebView, Uri) -> Int
            @Suppress("UNCHECKED_CAST")
            callback = WebViewListener.PAGE_FINISHED as (WebView, String) -> Unit
            script = "javascript:/* 不要コンテンツの非表示化 */function hiddenElements(elements) {  if(elements.length) {    for (var i = 0; i < elements.length; i++) { elements[i].parentNode.style.display = 'none'; }  }}hiddenElements(document.getElementsByClassName('util-button mod-buttons-button js-windowCloser'));"
        } else {
            onLoaded = UriConsumer.SECOND_URI_HANDLER
            @Suppress("UNCHECKED_CAST")
            shouldOverrideCallback = WebViewHandler.SECOND_URI_HANDLER as (WebView, Uri) -> Int
            @Suppress("UNCHECKED_CAST")
            callback = WebViewHandler.SECOND_URL_LISTENER as (WebView, String) -> Unit
            script = "javascript:/* ヘッダーの非表示(グッドポイント診断) */var headerElement = document.getElementById('new_header');if(headerElement) {headerElement.style.display = 'none'; }/* フッターの非表示(グッドポイント診断) */var footerElement = document.getElementById('new_footer');if(footerElement) {footerElement.style.display = 'none'; }/* ヘッダのリンク解除、グロナビ非表示化 */document.getElementsByClassName('rnn-icon--headerLogo')[0].parentNode.removeAttribute('href');document.getElementsByClassName('rnn-header__inner')[0].style.height = '65px';document.getElementsByClassName('rnn-header__menu')[0].style.display = 'none';/* 不要コンテンツの非表示化 */function hiddenElements(elements) {    if(elements.length) {        for (var i = 0; i < elements.length; i++) { elements[i].style.display = 'none'; }    }}var othersElements = document.getElementsByClassName('rnn-tenshokuMinna__others');if(othersElements.length) { othersElements[0].style.display = 'none'; }hiddenElements(document.getElementsByClassName('localResetNamespace'));hiddenElements(document.getElementsByClassName('rnn-login'));hiddenElements(document.getElementsByClassName('tk_article_category'));hiddenElements(document.getElementsByClassName('tk_article_sns'));hiddenElements(document.getElementsByClassName('tk_jobsearch'));hiddenElements(document.getElementsByClassName('rnn-header'));hiddenElements(document.getElementsByClassName('rnn-footer'));hiddenElements(document.getElementsByClassName('addtoany_shortcode'));document.getElementById('wpfront-scroll-top-container').style.visibility='hidden';document.styleSheets.item(2).addRule('.tk_article_header', 'margin:0 0 15px');"
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        val targetHandler = handler
        if (mode == 0) {
            super.onPageFinished(view, url)
            if (!disposed) {
                // On failure the callback runs at once and the view is not made visible here.
                if (failed) {
                    callback(view, url)
                } else {
                    // Shows the page once the injected script has had time to run
                    val check = Runnable {
                        // Checks disposed again because the client may be disposed during the 100
                        // ms wait.
                        if (!disposed) {
                            view.setVisibility(View.VISIBLE)
                            super.onPageFinished(view, url)
                            onLoaded(Uri.parse(url))
                            // offline is cleared only when a reveal actually runs.
                            if (offline) {
                                offline = false
                            }
                        }
                    }
                    pendingCheck = check
                    // An empty script would post the reveal at once. Otherwise the script runs
                    // first and the reveal waits 100 ms for it.
                    if (TextUtils.isEmpty(script)) {
                        targetHandler.post(check)
                    } else {
                        // Loading a javascript: URL runs it in the current page without navigating
                        // away.
                        view.loadUrl(script)
                        targetHandler.postDelayed(check, 100L)
                    }
                }
            }
        } else {
            super.onPageFinished(view, url)
            if (!disposed) {
                if (failed) {
                    callback(view, url)
                } else {
                    // Shows the page once the injected script has had time to run
                    val check = Runnable {
                        if (!disposed) {
                            view.setVisibility(View.VISIBLE)
                            super.onPageFinished(view, url)
                            onLoaded(Uri.parse(url))
                            if (offline) {
                                offline = false
                            }
                        }
                    }
                    pendingCheck = check
                    if (TextUtils.isEmpty(script)) {
                        targetHandler.post(check)
                    } else {
                        view.loadUrl(script)
                        targetHandler.postDelayed(check, 100L)
                    }
                }
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        if (mode == 0) {
            super.onPageStarted(view, url, bitmap)
            if (!disposed) {
                failed = false
                blocked = false

                // Cancels a reveal still waiting from the previous page.
                pendingCheck?.let { checker -> handler.removeCallbacks(checker) }

                // A URL for which hasHistoryUrl is true stays invisible with the error layout
                // hidden, and blocked keeps this load's errors from marking it failed.
                if (WebUrls.hasHistoryUrl(view, url)) {
                    blocked = true
                    view.setVisibility(View.INVISIBLE)
                    if (errorLayout != null) {
                        errorLayout.setVisibility(View.GONE)
                    }
                } else if (!ApplicationUtil.isNetworkConnected(context)) {
                    offline = true
                    if (errorLayout != null) {
                        errorLayout.setVisibility(View.VISIBLE)
                    }
                    view.setVisibility(View.GONE)
                } else {
                    // A normal load stays invisible until the reveal in onPageFinished.
                    view.setVisibility(View.INVISIBLE)
                    if (errorLayout != null) {
                        errorLayout.setVisibility(View.GONE)
                    }
                }
            }
        } else {
            super.onPageStarted(view, url, bitmap)
            if (!disposed) {
                failed = false
                blocked = false

                pendingCheck?.let { checker -> handler.removeCallbacks(checker) }

                if (WebUrls.hasHistoryUrl(view, url)) {
                    blocked = true
                    view.setVisibility(View.INVISIBLE)
                    // This mode needs errorLayout to be non-null; the !! throws
                    // NullPointerException otherwise.
                    errorLayout!!.setVisibility(View.GONE)
                } else if (!ApplicationUtil.isNetworkConnected(context)) {
                    errorLayout!!.setVisibility(View.VISIBLE)
                    view.setVisibility(View.GONE)
                } else {
                    view.setVisibility(View.INVISIBLE)
                    errorLayout!!.setVisibility(View.GONE)
                }
            }
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (mode == 0) {
            // Errors after disposal or during a blocked load are ignored. Any other error,
            // including one for a subresource, marks the load failed.
            if (!disposed && !blocked) failed = true
        } else {
            if (!disposed && !blocked) failed = true
        }
    }

    /**
     * HTTP error statuses count as failures the same way as network errors.
     */
    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        if (mode == 0) {
            if (!disposed && !blocked) failed = true
        } else {
            if (!disposed && !blocked) failed = true
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (mode == 0) {
            // Every SSL error cancels the load, disposed or not; no certificate problem is ever
            // accepted.
            if (handler != null) handler.cancel()
        } else {
            // Other modes also cancel every SSL error, and they need the handler to be non-null.
            handler!!.cancel()
        }
    }

    /**
     * The callback result decides the outcome: -1 defers to the base class, 1 returns true so the
     * WebView does not load the URL, and 0 or any other value returns false so the WebView loads
     * it.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (mode == 0) {
            // A disposed client skips the callback completely.
            if (disposed) return super.shouldOverrideUrlLoading(view, request)
            when (shouldOverrideCallback(view, request.url)) {
                -1 -> return super.shouldOverrideUrlLoading(view, request)
                0 -> {
                }
                1 -> return true
                else -> {}
            }
            return false
        } else {
            if (disposed) {
                return super.shouldOverrideUrlLoading(view, request)
            }
            when (shouldOverrideCallback(view, request.url)) {
                -1 -> return super.shouldOverrideUrlLoading(view, request)
                0 -> {
                }
                1 -> return true
                else -> {}
            }
            return false
        }
    }
}
