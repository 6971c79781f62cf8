/*
 * Shows a web page in a WebView, taking its URL from the fragment arguments, next to a second
 * WebView that holds a bundled no-connection page. When the base class asks for a client,
 * createWebViewClient builds the presenter and gives it an ErrorAwareWebViewClient. That client's
 * callback keeps some URLs in the view and hands the rest to an outside app, and the presenter is
 * then registered on the view lifecycle. A key handler is set on the activity in onCreate; it
 * routes back presses to WebView history or closes the fragment, and closeFragment and onDestroy
 * detach it again. destroyWebView clears the presenter's references before tearing down both
 * WebViews.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.quatato

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.fragment.BaseWebViewFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.quatato.QuataToWebViewPresenter
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.FragmentArgumentsInterface
import app.common.WebUrls
import app.webview2.ErrorAwareWebViewClient
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import org.parceler.Parcel
import calvizo.core.util.ToastUtil

/**
 * TOPリンダのWebViewを表示するFragment
 */
class QuataToWebViewFragment : BaseWebViewFragment(), View.OnClickListener {

    /**
     * Arguments carries only the page URL, which buildUrl returns unchanged.
     */
    companion object {
        @Parcel
        data class Arguments(
            val url: String = ""
        ) : FragmentArgumentsInterface

        /**
         * This is the value the URL callback returns when the fragment has no context, so neither
         * branch below runs.
         */
        private const val DEFAULT_VALUE = 0
    }

    private lateinit var quataToWebViewPresenter: QuataToWebViewPresenter

    /**
     * The error WebView is resumed on every visibility change and paused only in onPause.
     */
    override fun onVisibilityUpdated(visible: Boolean) {
        super.onVisibilityUpdated(visible)
        errorWebView.onResume()
    }

    /** QuataToWebViewFragmentのargsからURL取得 */
    override fun buildUrl(savedInstanceState: Bundle?): String? {
        val arg =
            SearchResultHopeRegister.getFragmentArguments(savedInstanceState, Arguments())
        return arg.url
    }

    /** QuataToWebViewPresenterからWebViewClientをセット */
    override fun createWebViewClient(): WebViewClient {
        // エラーLayoutをセット
        val errorView = this.webView.parent as? View
        if (errorView != null) {
            // The error layout is looked up in the WebView's parent and passed to the client
            // below; onShown later checks its visibility.
            this.errorLayout =
                errorView.findViewById(R.id.top_linda_error_layout)
        }
        context?.let { context ->
            /* QuataToWebViewPresenterのLifecycle対応 */
            this.quataToWebViewPresenter = QuataToWebViewPresenter().also {
                it.webView = this.webView
                it.resourceHolder = ErrorAwareWebViewClient(context, this.errorLayout, 1)
            }
            this.quataToWebViewPresenter.resourceHolder?.let { webViewClient ->
                webViewClient.shouldOverrideCallback = { view, url ->
                    var ret = DEFAULT_VALUE
                    val currentContext = this@QuataToWebViewFragment.context
                    if (currentContext != null) {
                        val urlStr = url.toString()
                        // URLs that are internal and not member-only, or Ragent interview URLs,
                        // return -1 and stay in this WebView; every other URL goes to the chooser
                        // branch.
                        if ((WebUrls.isInternalUrl(url) && !WebViewUtil.isMemberOnlyUrl(url)) || WebUrls.isRagentInterviewUrl(
                                urlStr
                            )
                        ) {
                            ret = -1
                        } else {
                            var ret2 = false
                            // With no base activity, ret2 stays false, so the toast below is shown
                            // just as when the chooser fails.
                            getBaseActivity()?.let { activity ->
                                ret2 = SearchResultHopeRegister.openUrlWithChooser(
                                    activity,
                                    url.toString()
                                )
                            }
                            if (!ret2) {
                                // 外部ブラウザの起動に失敗した場合は固定文言のtoastを出す
                                ToastUtil.showToast(currentContext, currentContext.getString(R.string.failure_start_browser), null)
                            }
                            // Loading is stopped in this WebView after the hand-off, and the
                            // callback returns 1; for example, an outside link yields 1 whether or
                            // not the chooser opened.
                            view.stopLoading()
                            ret = 1
                        }
                    }
                    ret
                }
            }
            /* QuataToWebViewPresenterをライフサイクルに登録 */
            this.viewLifecycleOwner.lifecycle.addObserver(this.quataToWebViewPresenter)
        }
        return this.quataToWebViewPresenter.resourceHolder!!
    }

    /** WebViewの破棄(オーバーライド) */
    override fun destroyWebView(webView: WebView) {
        // Presenter破棄
        quataToWebViewPresenter.resourceHolder?.disposed = true
        // The client is marked disposed and the references are cleared before the views are
        // destroyed, so the presenter holds neither a finished client nor a destroyed WebView.
        quataToWebViewPresenter.resourceHolder = null
        quataToWebViewPresenter.webView = null
        // View削除
        this.view?.let { view ->
            (view as? ViewGroup)?.run {
                // Both WebViews are detached from the fragment's root view, when that root is a
                // ViewGroup, before being destroyed.
                this.removeView(webView)
                this.removeView(errorWebView)
            }
        }
        // WebView破棄
        webView.removeAllViews()
        webView.stopLoading()
        // The clients are unset before destroy, so the old clients get no further callbacks from
        // this view.
        webView.webViewClient = null
        webView.webChromeClient = null
        webView.destroy()
        // ErrorWebView破棄
        errorWebView.removeAllViews()
        errorWebView.stopLoading()
        errorWebView.webViewClient = null
        errorWebView.webChromeClient = null
        errorWebView.destroy()
    }

    /** 子ウィンドウ生成不可 */
    override fun setupWebView(webView: WebView?) {
        super.setupWebView(webView)
        // With multiple windows turned off, links that ask for a new window load in this same
        // WebView.
        webView?.settings?.setSupportMultipleWindows(false)
    }

    /** Fragmentを閉じる */
    fun closeFragment() {
        quataToWebViewPresenter.resourceHolder?.disposed = true
        quataToWebViewPresenter.resourceHolder = null
        // The activity handler is cleared before popping, so later key events no longer reach this
        // fragment.
        getBaseActivity()?.customKeyEventHandler = null
        getBaseActivity()?.popFragmentIfAllowed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.top_linda_webview_header_close -> closeFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // キーイベントのカスタムハンドラ
        keyEventHandler = object : BaseFragmentActivity.CustomKeyEventHandler {
            // While the client is loading, every key event is consumed. Otherwise only a back-key
            // release is handled: it goes back in history if possible, else closes the fragment.
            // Other key events, including back-key presses, return false.
            override fun onKeyEvent(event: KeyEvent): Boolean {
                // Loading中のback keyはキャンセル
                quataToWebViewPresenter.resourceHolder?.let {
                    if (it.loading) {
                        return true
                    }
                }
                // バックキー押下時
                if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    val webView = quataToWebViewPresenter.webView
                    if (webView?.canGoBack() ?: false) {
                        quataToWebViewPresenter.webView?.goBack()
                    } else {
                        // 戻れない場合はFragmentを閉じる
                        closeFragment()
                    }
                    return true
                }
                return false
            }
        }
        getBaseActivity()?.customKeyEventHandler = keyEventHandler
    }

    override fun onDestroy() {
        val activity = getBaseActivity()
        // The handler is cleared only if the activity still holds this fragment's own handler, so
        // a handler set later by another fragment stays in place.
        if (activity != null && activity.customKeyEventHandler === keyEventHandler) {
            activity.customKeyEventHandler = null
        }
        keyEventHandler = null
        super.onDestroy()
    }

    private var keyEventHandler: BaseFragmentActivity.CustomKeyEventHandler? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        view.findViewById<View>(R.id.top_linda_webview_header_close).setOnClickListener(this)
        // エラー画面のWebView初期化
        errorWebView = view.findViewById(R.id.top_linda_error_webview)
        WebViewUtil.configureWebView(errorWebView, false)
        // WebViewにロード
        errorWebView.loadUrl("file:///android_asset/html/no_connection.html")
        return view
    }

    override fun onPause() {
        errorWebView.onPause()
        super.onPause()
    }

    /** 画面表示時後の処理 */
    override fun onShown() {
        // A reload happens only when the client is idle and its error layout is visible; if it is
        // still loading, or the error layout is hidden or gone, nothing happens.
        var isLoading = false
        var isError = false
        quataToWebViewPresenter.resourceHolder?.let { webViewClient ->
            isLoading = webViewClient.loading
            if (webViewClient.errorLayout?.visibility == View.VISIBLE) {
                isError = true
            }
        }
        if (!isLoading && isError) {
            this.webView.reload()
        }
    }

    override fun getLayoutResId() = R.layout.top_linda_webview_fragment

    override fun getWebViewResId() = R.id.top_linda_webview

    lateinit var errorWebView: OverScrollableWebView

    lateinit var errorLayout: View
}
