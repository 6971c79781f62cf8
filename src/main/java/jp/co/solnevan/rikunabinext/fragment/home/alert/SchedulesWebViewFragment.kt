/*
 * Shows a schedules page in a WebView, with a second WebView showing a bundled no-connection page
 * for the error state. The base fragment drives setup: buildUrl reads the url from the arguments,
 * and createWebViewClient builds a presenter holding the WebView and a ResumeWebViewClient, which
 * then logs on page finish and routes outside links to a browser. State shared across methods
 * lives on the presenter's holder (loadStarted, loading, error, offline). Once closeFragment or
 * destroyWebView clears that holder, onShown, sendScheduleLog and the key handler all see null and
 * do nothing.
 */
package jp.co.solnevan.rikunabinext.fragment.home.alert

import android.net.Uri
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
import jp.co.solnevan.rikunabinext.presentation.presenter.SchedulesWebViewPresenter
import app.ui.click.ClickListener
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.FragmentArgumentsInterface
import app.common.WebUrls
import app.webview2.ResumeWebViewClient
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import calvizo.core.util.ToastUtil

/**
 * スケジュール用WebViewフラグメント
 */
class SchedulesWebViewFragment : BaseWebViewFragment(), View.OnClickListener {
    /**
     * スケジュールWebViewのPresenter
     */
    private lateinit var schedulesWebViewPresenter: SchedulesWebViewPresenter

    /**
     * エラー画面表示用WebView
     */
    private lateinit var errorWebView: OverScrollableWebView

    /**
     * エラー画面用のレイアウト
     */
    private lateinit var errorLayout: View

    override fun getLayoutResId(): Int = R.layout.schedules_webview_fragment

    override fun getWebViewResId(): Int = R.id.schedules_webview

    override fun buildUrl(bundle: Bundle?): String? {
        // A default Arguments, whose url is empty, is passed along with the bundle.
        return SearchResultHopeRegister.getFragmentArguments(bundle, Arguments()).url
    }

    override fun createWebViewClient(): WebViewClient? {
        (webView.parent as? View)?.let { fragmentView ->
            errorLayout = fragmentView.findViewById(R.id.schedules_error_layout)
        }
        // Needs an attached context and a WebView whose parent is a View: otherwise the lateinit
        // presenter or errorLayout is never set, and reading it fails.
        context?.apply {
            schedulesWebViewPresenter = SchedulesWebViewPresenter().also { presenter ->
                presenter.webView = webView
                presenter.presenterHolder = ResumeWebViewClient(this, errorLayout)
            }
            schedulesWebViewPresenter.presenterHolder?.let {
                // The schedule log is sent from here only while the client is not offline. A null
                // client counts as online.
                it.onPageFinishedCallback = { _: Any? ->
                    if (schedulesWebViewPresenter.presenterHolder?.offline != true) {
                        sendScheduleLog()
                    }
                }

                // For internal URLs that are not member-only the interceptor returns -1. Every
                // other URL is opened outside the app and returns 1. It returns NO_FLAG (0) only
                // when there is no context.
                it.urlInterceptor = { anyView, anyUrl ->
                    val overrideWebView = anyView as WebView
                    val url = anyUrl as Uri
                    var recognized = NO_FLAG
                    context?.let { context ->
                        if (WebUrls.isInternalUrl(url) && !WebViewUtil.isMemberOnlyUrl(url)) {
                            recognized = -1
                        } else {
                            // 外部ブラウザ起動とToast
                            recognized = baseActivity?.let { baseActivity ->
                                if (SearchResultHopeRegister.openUrlWithChooser(baseActivity, url.toString())) 1 else 0
                            } ?: NO_FLAG
                            // A chooser that returns false maps to 0, which equals NO_FLAG, so a
                            // failed launch and a missing activity both show the toast.
                            if (recognized == NO_FLAG) {
                                ToastUtil.showToast(context, context.getString(R.string.failure_start_browser), null)
                            }
                            overrideWebView.stopLoading()
                            // Set to 1 even when no browser opened, so the in-app load is still
                            // treated as handled after stopLoading.
                            recognized = 1
                        }
                    }
                    recognized
                }
            }
            // Bound to the view lifecycle, so the presenter follows the view rather than the
            // fragment instance.
            viewLifecycleOwner.lifecycle.addObserver(schedulesWebViewPresenter)
        }
        // Non-null here because the holder was assigned just above, given a context.
        return schedulesWebViewPresenter.presenterHolder!!
    }

    override fun destroyWebView(webView: WebView) {
        schedulesWebViewPresenter.apply {
            // After this the holder is null, so later callbacks reaching the presenter find no
            // client to act on.
            presenterHolder?.disabled = true
            presenterHolder = null
            this.webView = null
        }
        (view as? ViewGroup)?.let { parentView ->
            parentView.removeView(webView)
            // Both views are taken out of the fragment root before they are destroyed.
            parentView.removeView(errorWebView)
        }
        webView.removeAllViews()
        webView.stopLoading()
        // Clients are detached before destroy so neither view calls back into this fragment.
        webView.webViewClient = null
        webView.webChromeClient = null
        webView.destroy()
        errorWebView.removeAllViews()
        errorWebView.stopLoading()
        errorWebView.webViewClient = null
        errorWebView.webChromeClient = null
        errorWebView.destroy()
    }

    override fun setupWebView(webView: WebView?) {
        super.setupWebView(webView)
        // With multiple windows off, links that ask for a new window load in this WebView instead.
        webView?.settings?.setSupportMultipleWindows(false)
    }

    public override fun onVisibilityUpdated(visibility: Boolean) {
        super.onVisibilityUpdated(visibility)
        // Runs on every visibility change, shown or hidden: the error view is resumed and a log is
        // attempted.
        errorWebView.onResume()
        sendScheduleLog()
    }

    override fun onShown() {
        // Both conditions must hold: no load has started or it ended in an error, and the
        // offline view is VISIBLE. If the client is null or the view hidden, nothing reloads.
        if (schedulesWebViewPresenter.presenterHolder?.loadStarted != true || schedulesWebViewPresenter.presenterHolder?.error == true) {
            // オーバーレイが表示されていないか、表示が消された場合だけWebViewをリロード
            if (schedulesWebViewPresenter.presenterHolder?.offlineView?.visibility == View.VISIBLE) {
                // For example, an error with the offline view VISIBLE reloads, but an error with
                // it GONE does not.
                webView.reload()
            }
        }
    }

    /**
     * ログ送信が有効な場合にスケジュールのログを送信
     */
    fun sendScheduleLog() {
        // No log is sent before a load has started, and none once the holder is null.
        if (schedulesWebViewPresenter.presenterHolder?.loadStarted != true) {
            return
        }

        // ログ送信
        SCLog.i(context, SCEvents.SCHEDULE.interviewListPage)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.schedules_webview_header_close -> closeFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseActivity?.customKeyEventHandler = object: BaseFragmentActivity.CustomKeyEventHandler {
            // Installed on the activity, so it receives every key event until closeFragment clears
            // it.
            override fun onKeyEvent(event: KeyEvent): Boolean {
                // 読み込み中はキー操作を吸い込む
                val onOverlay = (schedulesWebViewPresenter.presenterHolder != null
                        && (schedulesWebViewPresenter.presenterHolder?.loading == true && schedulesWebViewPresenter.presenterHolder?.error == false))

                // While a load runs without an error, every key is consumed, including back.
                if (onOverlay) {
                    return true
                }

                // Back acts only on ACTION_UP, so the matching ACTION_DOWN returns false and is
                // left to the activity.
                if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // Walks WebView history first and closes only when there is no page to go back
                    // to.
                    if (schedulesWebViewPresenter.webView?.canGoBack() == true) {
                        schedulesWebViewPresenter.webView?.goBack()
                    } else {
                        closeFragment()
                    }

                    return true
                }
                return false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                       savedInstanceState: Bundle?): View {
        // The base view is required, because the close button and the error view are looked up
        // inside it.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)!!
        val closeButton: View = rootView.findViewById(R.id.schedules_webview_header_close)
        closeButton.setOnClickListener(this)
        errorWebView = rootView.findViewById(R.id.schedules_error_webview)
        WebViewUtil.configureWebView(errorWebView, false)
        // The bundled page is loaded once here and stays in the error view for the fragment's
        // life.
        errorWebView.loadUrl("file:///android_asset/html/no_connection.html")
        return rootView
    }

    override fun onPause() {
        // The error view is paused before the base pause, mirroring the resume in
        // onVisibilityUpdated.
        errorWebView.onPause()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views report an overscroll that reached the edge with its delta.
        val onOverScrolledListener = object: ClickListener {
            override fun onViewClick(v: View, scrollY: Int): Boolean {
                // Only a pull of more than 100 past the edge finishes the whole activity. For
                // example, -150 finishes it, while -80 returns false and nothing happens.
                if (scrollY < -100) {
                    baseActivity?.finish()
                    return true
                }
                return false
            }
        }
        view.findViewById<OverScrollableScrollView>(R.id.schedules_webview_header)
                .setOnOverScrolledListener(onOverScrolledListener)
        webView.setOnOverScrolledListener(onOverScrolledListener)
        errorWebView.setOnOverScrolledListener(onOverScrolledListener)
    }

    fun closeFragment() {
        // Clears the holder and the key handler before popping, so later key events and callbacks
        // no longer reach this fragment.
        schedulesWebViewPresenter.presenterHolder?.disabled = true
        schedulesWebViewPresenter.presenterHolder = null
        baseActivity?.customKeyEventHandler = null
        baseActivity?.popFragmentIfAllowed()
    }

    companion object {
        @JvmField
        val NO_FLAG = 0

        /**
         * url defaults to an empty string.
         */
        data class Arguments(val url: String = ""): FragmentArgumentsInterface
    }
}
