/*
 * Shows the URL passed in this fragment's arguments in a WebView, with a second WebView that
 * displays a bundled no-connection page. createWebViewClient builds a presenter that holds the
 * WebView and an ExplainPageWebClient. The client's onLoaded callback sends a screen-view log when
 * the load has no error. Its urlHandler keeps internal, non-member-only URLs in the WebView and
 * sends every other URL to an external browser. The screen closes through the back key, the close
 * button or a large overscroll. destroyWebView disposes the client and destroys both WebViews.
 */
package jp.co.solnevan.rikunabinext.fragment.home.alert

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import io.karte.android.KarteApp
import io.karte.android.tracking.TrackingService
import io.karte.android.tracking.ViewEvent

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.fragment.BaseWebViewFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.HomeNotificationWebViewPresenter
import app.ui.click.ClickListener
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.FragmentArgumentsInterface
import app.common.WebUrls
import app.webview2.ExplainPageWebClient
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker
import jp.co.solnevan.rikunabinext.util.log.SCEvents

import org.parceler.Parcel

import calvizo.core.util.ToastUtil

class HomeNotificationWebViewFragment : BaseWebViewFragment(), View.OnClickListener {

    /**
     * Set true in onCreateView and cleared at the end of every onVisibilityUpdated. The first
     * visibility update after a view is created therefore skips the URL check. Later updates send
     * a view log only when the shown page differs from the argument URL.
     */
    private var skipResumeCheck = false

    /**
     * Only ever loads the local no-connection page. It is paused and resumed alongside this
     * fragment and destroyed in destroyWebView.
     */
    private lateinit var errorWebView: OverScrollableWebView
    private lateinit var errorLayout: View
    private lateinit var presenter: HomeNotificationWebViewPresenter

    override fun onVisibilityUpdated(PvLoger: Boolean) {
        super.onVisibilityUpdated(PvLoger)
        // Paired with errorWebView.onPause in onPause. Needs onCreateView to have run first, since
        // errorWebView is lateinit.
        errorWebView.onResume()

        if (!skipResumeCheck) {
            val params = SearchResultHopeRegister.getFragmentArguments(arguments, Arguments())
            // A null WebView or a null current url counts as different from the non-null argument
            // URL, so that case also sends a log. Navigating to a linked page does too.
            if (!TextUtils.equals(params.url, presenter.webView?.url)) {
                trackOtherScreenView()
            }
        }
        skipResumeCheck = false
    }

    override fun getLayoutResId(): Int {
        return R.layout.home_notification_webview_fragment
    }

    override fun getWebViewResId(): Int {
        return R.id.home_notification_webview
    }

    override fun buildUrl(bundle: Bundle?): String {
        val params = SearchResultHopeRegister.getFragmentArguments(bundle, Arguments())
        return params.url
    }

    override fun createWebViewClient(): WebViewClient {
        // The error layout is taken from the WebView's parent, so it must be a sibling of the
        // WebView. It is needed here because ExplainPageWebClient receives it as a constructor
        // argument.
        webView.parent?.let {
            if (it is View) {
                errorLayout =
                    it.findViewById(R.id.home_notification_error_layout)
            }
        }
        context?.let {
            presenter = HomeNotificationWebViewPresenter().also { newPresenter ->
                newPresenter.webView = webView
                newPresenter.loadTask = ExplainPageWebClient(it, errorLayout, getPvLogId())
            }
            // presenter.loadTask is read again when the callback runs. A null client, which
            // closeScreen or destroyWebView leave behind, is treated as error-free and still sends
            // the log.
            presenter.loadTask?.onLoaded = { _: Any? ->
                val client = presenter.loadTask
                if (client == null || !client.hasError) {
                    trackOtherScreenView()
                }
            }
            // Returning 0 lets this WebView load the URL itself. That only happens for
            // Rikunabi URLs that are not member-only. Any other URL goes to an external browser,
            // and returning 1 cancels the load here.
            presenter.loadTask?.urlHandler = { anyView, anyUrl ->
                val view = anyView as WebView
                val url = anyUrl as Uri
                val context = context
                if (context == null) {
                    0
                } else if (WebUrls.isInternalUrl(url) && !WebViewUtil.isMemberOnlyUrl(url)) {
                    0
                } else {
                    // ブラウザへ遷移
                    var isStarted = false
                    // With no activity, isStarted stays false and the failure toast is shown.
                    baseActivity?.let { activity ->
                        isStarted = SearchResultHopeRegister.openUrlWithChooser(activity, url.toString())
                    }
                    if (!isStarted) {
                        ToastUtil.showToast(
                            context, context.getString(R.string.failure_start_browser), null
                        )
                    }
                    // The load is stopped here as well as cancelled by returning 1, so this
                    // WebView does not keep loading the external URL.
                    view.stopLoading()
                    1
                }
            }
            // The presenter observes the view lifecycle, not the fragment lifecycle, and a new
            // presenter is created on each call.
            viewLifecycleOwner.lifecycle.addObserver(presenter)
        }
        return presenter.loadTask!!
    }

    override fun setupWebView(view: WebView?) {
        super.setupWebView(view)
        // Links that ask for a new window are not given a separate window.
        view?.settings?.setSupportMultipleWindows(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set before super.onCreateView, so the next visibility update is already marked to skip
        // the check.
        skipResumeCheck = true
        val rootView: View = super.onCreateView(inflater, container, savedInstanceState)!!
        rootView.findViewById<View>(R.id.home_notification_webview_header_close).setOnClickListener(this)

        // エラー用WebViewの初期化処理
        errorWebView = rootView.findViewById(R.id.home_notification_error_webview)
        WebViewUtil.configureWebView(errorWebView, false)
        // The page is a packaged asset, so it displays without a network connection.
        errorWebView.loadUrl("file:///android_asset/html/no_connection.html")

        return rootView
    }

    override fun destroyWebView(view: WebView) {
        // The client is marked disposed and the references are dropped before the views are torn
        // down. Callbacks from a load that is still finishing then find no client.
        presenter.loadTask?.disposed = true
        presenter.loadTask = null
        presenter.webView = null

        (this.view as? ViewGroup)?.let {
            it.removeView(view)
            it.removeView(errorWebView)
        }
        // Loading is stopped and both clients are cleared before destroy, so no callback reaches
        // the fragment during destruction. The same order is repeated for errorWebView.
        view.removeAllViews()
        view.stopLoading()
        view.setWebViewClient(null)
        view.setWebChromeClient(null)
        view.destroy()

        errorWebView.removeAllViews()
        errorWebView.stopLoading()
        errorWebView.setWebViewClient(null)
        errorWebView.setWebChromeClient(null)
        errorWebView.destroy()
    }

    override fun onPause() {
        errorWebView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Installed when the fragment is created and removed again in closeScreen.
        baseActivity?.customKeyEventHandler = object : BaseFragmentActivity.CustomKeyEventHandler {
            override fun onKeyEvent(event: KeyEvent): Boolean {
                // ページ読み込み中はなにもしないようにする
                val client = presenter.loadTask
                // While a page loads, every key is consumed, the back key included.
                if (client != null && client.loading) {
                    return true
                }
                // 戻るキーのみフックする
                if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    if (presenter.webView?.canGoBack() == true) {
                        presenter.webView?.goBack()
                    } else {
                        // 戻れない場合は画面を閉じる
                        closeScreen()
                    }
                    return true
                }
                return false
            }
        }
    }

    override fun onShown() {
        val client = presenter.loadTask
        val isLoading = client != null && client.loading
        // A visible fallback view means the error display is on. The page is reloaded only when no
        // load is already running.
        if (!isLoading && client?.fallbackView?.visibility == View.VISIBLE) {
            // エラー表示中は再読み込みする
            webView.reload()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The views report an overscroll that reached the edge with its delta.
        val listener: ClickListener = object : ClickListener {
            override fun onViewClick(scrollView: View, deltaY: Int): Boolean {
                // A delta beyond -100 finishes the activity, so -150 closes it and -80 does
                // nothing. The same listener serves the header, the main WebView and the error
                // WebView.
                if (deltaY < -100) {
                    // This finishes the whole activity, unlike closeScreen, which closes only the
                    // fragment and also clears the key handler and the client.
                    baseActivity?.finish()
                    return true
                }
                return false
            }
        }
        view.findViewById<OverScrollableScrollView>(R.id.home_notification_webview_header)
            .setOnOverScrolledListener(listener)
        webView.setOnOverScrolledListener(listener)
        errorWebView.setOnOverScrolledListener(listener)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.home_notification_webview_header_close -> {
                closeScreen()
            }
        }
    }

    /**
     * The key handler is cleared before closing, so the activity stops routing key events to this
     * fragment.
     */
    fun closeScreen() {
        presenter.loadTask?.disposed = true
        presenter.loadTask = null
        baseActivity?.customKeyEventHandler = null
        baseActivity?.closeFragment()
    }

    fun getPvLogId(): String {
        val params = SearchResultHopeRegister.getFragmentArguments(arguments, Arguments())
        return params.pvLogId
    }

    /**
     * 画面表示ログを送信します
     */
    fun trackOtherScreenView() {
        val bundle = Bundle()
        // The page-view log id from the arguments travels under this key to the tracker.
        bundle.putString("bundle_key_pv_log_id", getPvLogId())

        val tracker: BaseEventTracker = SCEvents.HOME_NOTIFICATION.homeNotificationView
        // Tracking errors are swallowed so that logging never interrupts the screen; so is a
        // missing context.
        try {
            // requireContext throws when the fragment is detached. That exception is caught here
            // along with any error from track.
            tracker.track(requireContext(), bundle)
        } catch (ignored: Exception) {
            // NOP
        }

        val event = ViewEvent("ViewOther", null, "\u4ed6\u306e\u753b\u9762", null)
        val trackingService: TrackingService? = KarteApp.o.e
        // The second event is sent only when the service reference is non-null.
        trackingService?.b(event, null, null)
    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Both fields default to empty strings, so a missing value yields an empty URL or log id
         * instead of null.
         */
        @Parcel(Parcel.Serialization.BEAN)
        data class Arguments(
            val url: String = "",
            val pvLogId: String = ""
        ) : FragmentArgumentsInterface
    }
}
