/*
 * Shows a job's publication-end page in a WebView and controls how the user leaves it.
 * onReadArguments takes the url and backTo from the arguments bundle and builds backAction.
 * buildUrl hands that url to the base class. backAction is then triggered from two places: the
 * back-key handler that onVisibilityUpdated installs on the activity, and a large overscroll
 * caught in onCreateView. backAction reads webViewClient.isLoading, so createWebViewClient must
 * have run before it fires. PublicationEndWebViewClient keeps internal, non-member-only URLs in
 * the WebView and sends every other URL to an external chooser.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment
import jp.co.solnevan.rikunabinext.fragment.BaseWebViewFragment
import app.ui.click.ClickListener
import jp.co.solnevan.rikunabinext.presentation.view.web.WebViewClientWithProgress
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.FragmentArgumentsInterface
import app.common.WebUrls
import jp.co.solnevan.rikunabinext.util.WebViewUtil

import calvizo.core.util.ToastUtil

/**
 * 掲載終了画面 HTML表示
 */
class PublicationEndWebViewFragment : BaseWebViewFragment() {

    /** 遷移先URL */
    var url: String = ""
    /** 戻り先 */
    var backTo: Class<out BaseParentFragment>? = null
    /**
     * Set only when the arguments bundle is non-null. If it stays null, no key handler is
     * installed and a large overscroll finishes the activity instead.
     */
    var backAction: Runnable? = null

    override fun getLayoutResId(): Int {
        return R.layout.publication_end_webview_fragment
    }

    /**
     * 引数を読み込む
     */
    override fun onReadArguments(arg: Bundle?) {
        arg?.let {
            // Each call parses the bundle into a new default Arguments, so url and backTo come
            // from separate but equal reads.
            url = SearchResultHopeRegister.getFragmentArguments(it, Arguments()).url
            backTo = SearchResultHopeRegister.getFragmentArguments(it, Arguments()).backTo

            // The label lets return@Runnable leave only this lambda, not onReadArguments.
            backAction = backAction@Runnable {
                // A back request is ignored while a page is still loading. webViewClient is
                // lateinit and throws if it is read before createWebViewClient has run.
                if (this@PublicationEndWebViewFragment.webViewClient.isLoading) return@Runnable

                // WebView history is used up first, so the fragment is left only from the first
                // page.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    // ブラウザバックができない場合
                    getBaseActivity()?.customKeyEventHandler = null
                    // A given backTo pops the stack to that fragment class. Without one, only this
                    // fragment is closed.
                    if (backTo != null) {
                        getBaseActivity()?.popToFragmentClass(backTo)
                    } else {
                        getBaseActivity()?.closeFragment()
                    }
                }

            }
        }
    }

    override fun onVisibilityUpdated(isVisibleToUser: Boolean) {
        super.onVisibilityUpdated(isVisibleToUser)
        // The handler is installed on every visibility update, whether isVisibleToUser is true or
        // false, as long as backAction exists.
        backAction?.let {
            getBaseActivity()?.customKeyEventHandler = object : BaseFragmentActivity.CustomKeyEventHandler {
                override fun onKeyEvent(event: KeyEvent): Boolean {
                    // Webviewない場合
                    if(webView == null) return false
                    // Back キーが押された時の処理
                    if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        if (backAction != null) {
                            backAction?.run()
                            return true
                        }
                    }
                    // Returning false leaves other keys, and back presses without a backAction, to
                    // the activity's normal handling.
                    return false
                }
            }
        }
    }

    override fun buildUrl(bundle: Bundle?): String {
        return url
    }

    lateinit var webViewClient: PublicationEndWebViewClient

    @SuppressLint("ClickableViewAccessibility")
    override fun createWebViewClient(): WebViewClient {
        // getBaseActivity() may be null. The client then has no context, and handleUrl returns 0.
        webViewClient = PublicationEndWebViewClient(getBaseActivity())
        return webViewClient
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        val result = super.onCreateView(inflater, container, savedInstanceState)

        // The web view reports an overscroll that reached the edge with its delta.
        webView.setOnOverScrolledListener(object : ClickListener {
            override fun onViewClick(v: View, distanceY: Int): Boolean {
                // Only an overscroll delta below -100 counts. For example, -150 triggers the exit,
                // while -100 or -40 is ignored.
                if (distanceY >= -100) return false
                // The Elvis operator falls back to finishing the whole activity when backAction
                // was never built.
                backAction?.run() ?: getBaseActivity()?.finish()
                return true
            }
        })

        return result
    }

    class PublicationEndWebViewClient(activity: Context?) : WebViewClientWithProgress(activity) {

        override fun onReceivedError(view: WebView, errorCode: Int,
                description: String, failingUrl: String) {/* Do nothing */
            // Load errors are swallowed by both overloads, so this client shows no error of its
            // own.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun onReceivedError(view: WebView, request: WebResourceRequest,
                error: WebResourceError) {/* Do nothing */
        }

        // -1: WebViewで読み込む, 0: コンテキストなし, 1: 読み込みを止める
        fun handleUrl(view: WebView, uri: Uri): Int = context?.run {

            when {
                // Only internal URLs that are not member-only stay inside the WebView (-1).
                WebUrls.isInternalUrl(uri) && !WebViewUtil.isMemberOnlyUrl(uri) -> -1
                else -> {
                    // If the context is not an Activity, the chooser is not tried and the failure
                    // toast is shown.
                    val activity = this as? Activity
                    if (activity == null || !SearchResultHopeRegister.openUrlWithChooser(activity, uri.toString())) {
                        ToastUtil.showToast(this, getString(R.string.failure_start_browser), null)
                    }
                    // Loading is stopped whether or not the external open succeeded, so the
                    // WebView never shows the external URL.
                    view.stopLoading()
                    1
                }
            }
        } ?: 0

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView,
                request: WebResourceRequest): Boolean {

            val uri = request.getUrl()

            // Code 1 returns true to cancel the load. Codes 0 and -1 leave the decision to WebView
            // or to the superclass.
            when (handleUrl(view, uri)) {
                -1 -> return super.shouldOverrideUrlLoading(view, request)
                0 -> return false
                1 -> return true
                else -> return false
            }
        }

        @SuppressWarnings("deprecation")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            // On N and later, the WebResourceRequest overload handles URLs, so this one just lets
            // the load proceed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return false

            val uri = Uri.parse(url)

            when (handleUrl(view, uri)) {
                -1 -> return super.shouldOverrideUrlLoading(view, url)
                0 -> return false
                1 -> return true
                else -> return false
            }
        }
    }

    override fun onPause() {
        // WebViewUtil.currentWebView is cleared before the base class pauses.
        WebViewUtil.currentWebView.remove()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Must name a WebView inside the layout given by getLayoutResId.
     */
    override fun getWebViewResId(): Int {
        return R.id.publication_end_webview
    }


    companion object {
        val DEFAULT_STATE = 0

        /**
         * The defaults, an empty url and a null backTo, let an instance be built with no values,
         * as the readers above and the Parcelable's read do.
         */
        data class Arguments(val url: String = "",
                val backTo: Class<out BaseParentFragment>? = null) : FragmentArgumentsInterface
    }
}
