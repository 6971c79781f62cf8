/*
 * Shows a message detail page in a WebView, with a MessageDetailWebViewPresenter that owns the
 * view holder, observes the view lifecycle and handles URL clicks through
 * MessageDetailWebViewEvents. The url, jobId and isUseJs values come from the fragment's Arguments
 * bundle: buildUrl gives the url to the base class, and onCreateView builds the presenter before
 * the base view is created. onViewCreated then binds the holder and wires the over-scroll and
 * close-button listeners. onCreate installs a key handler on the activity that uses the
 * presenter's holder. onDestroy removes that handler only if the activity still holds it.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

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
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.MessageDetailClickListener
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.MessageDetailWebViewClient
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.MessageDetailWebViewEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.MessageDetailOverScrollListener
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.MessageDetailWebViewPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.FragmentArgumentsInterface
import calvizo.core.util.ToastUtil

class MessageDetailWebViewFragment : BaseWebViewFragment() {

    companion object {

        /**
         * A fresh default instance is passed with the bundle at every read through
         * getFragmentArguments.
         */
        data class Arguments(
            val url: String = "",
            val jobId: String = "",
            val isUseJs: Boolean = false,
        ): FragmentArgumentsInterface
    }

    private lateinit var messageDetailWebViewPresenter: MessageDetailWebViewPresenter

    /**
     * Kept so that onDestroy can compare it by identity with the activity's current handler.
     */
    private var keyEventHandler: BaseFragmentActivity.CustomKeyEventHandler? = null

    inner class MessageDetailWebViewEvents : MessageDetailWebViewEventDelegate {
        override fun onUrlClicked(url: String?) {
            // If baseActivity is null, the elvis gives false, so the toast appears both then and
            // when openUrlWithChooser returns false.
            if(!(baseActivity?.let { activity -> SearchResultHopeRegister.openUrlWithChooser(activity, url) } ?: false)) {
                ToastUtil.showToast(context, R.string.failure_start_browser)
            }
        }
    }

    override fun onVisibilityUpdated(visible: Boolean) {
        super.onVisibilityUpdated(visible)
        // Called on every update, whatever the value of visible.
        messageDetailWebViewPresenter.trackEntry()
    }

    override fun buildUrl(info: Bundle?): String {
        return SearchResultHopeRegister.getFragmentArguments(arguments, Arguments()).url
    }

    override fun createWebViewClient(): WebViewClient {
        // Needs the presenter from onCreateView; reading the lateinit field before it is set
        // throws.
        messageDetailWebViewPresenter.let {
            return MessageDetailWebViewClient(it.context, it)
        }
    }

    /**
     * 必要に応じてオーバーライドしてください
     */
    override fun destroyWebView(webView: WebView) {
        // removeView only detaches the WebView when it is a direct child of the fragment's root
        // view; the clients are cleared before destroy.
        view?.let { view ->
            (view as? ViewGroup)?.removeView(webView)
        }
        webView.removeAllViews()
        webView.stopLoading()
        webView.webViewClient = null
        webView.webChromeClient = null
        webView.destroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        keyEventHandler = object : BaseFragmentActivity.CustomKeyEventHandler {
            override fun onKeyEvent(event: KeyEvent): Boolean {
                // プログレス表示中はキーイベントを遮断する
                if (messageDetailWebViewPresenter.holder.progressBar?.visibility == View.VISIBLE) {
                    return true
                }

                // Only the release of back is acted on. The matching ACTION_DOWN falls through to
                // return false, so the activity still sees it.
                if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {

                    if (messageDetailWebViewPresenter.holder.webView?.canGoBack() == true) {
                        messageDetailWebViewPresenter.holder.webView?.goBack()
                    } else {
                        // Cleared before onBackPressed so this handler no longer intercepts keys
                        // once the screen is left.
                        baseActivity?.customKeyEventHandler = null
                        baseActivity?.onBackPressed()
                    }

                    // The back release is consumed in both branches, whether the WebView went back
                    // in history or the screen was left.
                    return true
                }

                return false
            }
        }
        // Registered in onCreate, so the handler is in place for the whole life of the fragment,
        // not just its view.
        baseActivity?.customKeyEventHandler = keyEventHandler
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        context?.let {
            // Both arguments come from separate reads of the same bundle; isUseJs is passed on as
            // adjustLayout.
            messageDetailWebViewPresenter =
                MessageDetailWebViewPresenter(
                    context = it,
                    jobId = SearchResultHopeRegister.getFragmentArguments(arguments, Arguments()).jobId,
                    adjustLayout = SearchResultHopeRegister.getFragmentArguments(arguments, Arguments()).isUseJs,
                    eventDelegate = MessageDetailWebViewEvents())
        }
        // The presenter is assigned before the base class creates the view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        messageDetailWebViewPresenter.let { presenter ->
            // レイアウトと関連づける
            presenter.holder = MessageDetailWebViewPresenter.MessageDetailViewHolder(this).also {
                // The WebView starts hidden and the progress bar gone; nothing in this file shows
                // them again.
                it.webView?.settings?.setSupportMultipleWindows(false)
                it.webView?.visibility = View.INVISIBLE
                it.progressBar?.visibility = View.GONE
            }
            // ライフサイクルとの連携を行います
            viewLifecycleOwner.lifecycle.addObserver(presenter)
            // オーバースクロール時の処理を指定します
            val onOverScrolledListener = MessageDetailOverScrollListener(presenter, this)
            presenter.holder.scrollView?.setOnOverScrolledListener(onOverScrolledListener)
            presenter.holder.closeButton?.setOnClickListener(
                MessageDetailClickListener(presenter, onOverScrolledListener, this)
            )
        }
    }

    /**
     * 必要に応じてオーバーライドしてください
     */
    override fun getLayoutResId(): Int {
        return R.layout.message_detail_webview_fragment
    }

    /**
     * 必要に応じてオーバーライドしてください
     */
    override fun getWebViewResId(): Int {
        return R.id.message_detail_webview
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Identity check, so a handler that another screen installed later is left in place.
        if (baseActivity?.customKeyEventHandler === keyEventHandler) {
            baseActivity?.customKeyEventHandler = null
        }
        keyEventHandler = null
        super.onDestroy()
    }
}
